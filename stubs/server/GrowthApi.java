/*
 * Stand-in for the app's backend (not the real service): growth and vaccines of the stand-in
 * server. Growth records (each one also a post of module source 5 in the feed) with their history,
 * the days since the last one and the height and weight curves; the vaccine schedule from
 * vaccines.txt with each baby's states, dates and notes.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StubServer.obj;

final class GrowthApi {
    private GrowthApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("baby/addGrowthRecord", r -> {
            Store.User me = r.user();
            Store.Baby b = r.baby();
            r.member(b, 3);
            Store.Growth g = new Store.Growth();
            g.babyId = b.id;
            g.userId = me.id;
            // The record time comes in the source field when it holds a date, else it is now.
            g.time = BlogApi.time(r.field("source"));
            measure(g, r);
            Store.Blog blog = new Store.Blog();
            blog.id = Store.newId();
            g.id = blog.id;
            blog.babyId = b.id;
            blog.userId = me.id;
            blog.moduleSource = "5";
            blog.time = g.time;
            blog.content = content(g);
            blog.shown = true;
            Store.blogs.put(blog.id, blog);
            Store.growth.put(g.id, g);
            BlogApi.announce(blog, b);
            Map<String, Object> out = r.ok(obj("recordId", g.id));
            out.put("msg", "发布成功");
            return out;
        });
        routes.put("baby/updateGrowthRecord", r -> {
            Store.Growth g = record(r);
            measure(g, r);
            Store.blogs.get(g.id).content = content(g);
            Map<String, Object> out = r.ok(obj("recordId", g.id));
            out.put("msg", "修改成功");
            return out;
        });
        routes.put("baby/delGrowthRecord", r -> {
            Store.Growth g = record(r);
            Store.growth.remove(g.id);
            Store.blogs.remove(g.id);
            Map<String, Object> out = r.ok(null);
            out.put("msg", "删除成功");
            return out;
        });
        routes.put("baby/getHistoricalGrowthRecord", r -> {
            r.user();
            Store.Baby b = r.baby();
            r.member(b, 4);
            List<Store.Growth> records = records(b);
            List<Object> list = new ArrayList<>();
            for (int i = records.size() - 1; i >= 0; i--) {
                Store.Growth g = records.get(i);
                Store.Growth before = i > 0 ? records.get(i - 1) : null;
                Map<String, Object> item = obj("blogId", g.id, "recordId", g.id, "age", Store.age(b.birthday, Store.millis(g.time)),
                        "content", content(g), "time", g.time);
                // A measurement left out is 0, which the app shows as "--" and edits as empty.
                item.put("height", g.height == null ? 0.0 : g.height);
                item.put("weight", g.weight == null ? 0.0 : g.weight);
                item.put("headCircum", g.head == null ? 0.0 : g.head);
                put(item, "dheight", diff(g.height, before == null ? null : before.height));
                put(item, "dweight", diff(g.weight, before == null ? null : before.weight));
                put(item, "dheadCircum", diff(g.head, before == null ? null : before.head));
                list.add(item);
            }
            return r.ok(StubServer.paged(list, r));
        });
        routes.put("baby/getLastRecordTime", r -> {
            r.user();
            Store.Baby b = r.baby();
            r.member(b, 4);
            return r.ok(obj("lastTime", daysSinceLast(b)));
        });
        routes.put("baby/getGrowthCurve/height", r -> curve(r, true));
        routes.put("baby/getGrowthCurve/weight", r -> curve(r, false));

        routes.put("vaccine/getVaccineList", r -> {
            r.user();
            Store.Baby b = r.baby();
            r.member(b, 4);
            return r.ok(obj("list", vaccineList(b)));
        });
        routes.put("vaccine/updateState", r -> {
            r.user();
            Store.Baby b = r.baby();
            r.member(b, 2);
            Store.VaccineState state = vaccineState(b, r.need("vaccineId"));
            state.isYes = "1".equals(r.field("isYes")) ? 1 : 0;
            if (state.isYes == 1 && state.inoculateTime.isEmpty()) {
                state.inoculateTime = Store.now().substring(0, 10);
            }
            return r.ok(obj("list", vaccineList(b)));
        });
        routes.put("vaccine/saveContent", r -> {
            r.user();
            Store.Baby b = r.baby();
            r.member(b, 2);
            Store.VaccineState state = vaccineState(b, r.need("vaccineId"));
            state.describe = r.field("describe");
            if (Store.parse(r.field("inoculateTime")) >= 0) {
                state.inoculateTime = BlogApi.time(r.field("inoculateTime")).substring(0, 10);
            }
            return r.ok(null);
        });
    }

    private static void measure(Store.Growth g, Req r) {
        g.height = number(r.field("height"), g.height);
        g.weight = number(r.field("weight"), g.weight);
        g.head = number(r.field("headCircum"), g.head);
        if (g.height == null && g.weight == null && g.head == null) {
            throw new Req.Fail(Store.E_PARAM, "请输入身高、体重或头围");
        }
    }

    private static Double number(String text, Double old) {
        try {
            return text.trim().isEmpty() ? old : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            throw new Req.Fail(Store.E_PARAM, "数值错误：" + text);
        }
    }

    /** The post text the app parses back: pieces split by two spaces, e.g. "身高72.5cm  体重9.2kg  头围45cm". */
    private static String content(Store.Growth g) {
        List<String> parts = new ArrayList<>();
        if (g.height != null) {
            parts.add("身高" + text(g.height) + "cm");
        }
        if (g.weight != null) {
            parts.add("体重" + text(g.weight) + "kg");
        }
        if (g.head != null) {
            parts.add("头围" + text(g.head) + "cm");
        }
        return String.join("  ", parts);
    }

    private static String text(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static void put(Map<String, Object> m, String key, Object value) {
        if (value != null) {
            m.put(key, value);
        }
    }

    private static Double diff(Double now, Double before) {
        return now == null || before == null ? null : Math.round((now - before) * 100) / 100.0;
    }

    /** The recordId's record, which the caller wrote or administers. */
    private static Store.Growth record(Req r) {
        Store.User me = r.user();
        Store.Growth g = Store.growth.get(r.need("recordId"));
        if (g == null) {
            throw new Req.Fail(Store.E_NOT_FOUND, "记录不存在");
        }
        if (!g.userId.equals(me.id)) {
            r.member(Store.babies.get(g.babyId), 2);
        }
        return g;
    }

    /** The baby's records, oldest first. */
    private static List<Store.Growth> records(Store.Baby b) {
        List<Store.Growth> out = new ArrayList<>();
        for (Store.Growth g : Store.growth.values()) {
            if (g.babyId.equals(b.id)) {
                out.add(g);
            }
        }
        out.sort((x, y) -> Long.compare(Store.millis(x.time), Store.millis(y.time)));
        return out;
    }

    private static int daysSinceLast(Store.Baby b) {
        List<Store.Growth> all = records(b);
        if (all.isEmpty()) {
            return 0;
        }
        return (int) java.time.temporal.ChronoUnit.DAYS.between(Store.date(Store.millis(all.get(all.size() - 1).time)),
                Store.date(System.currentTimeMillis()));
    }

    /** The baby's points (age in months, value) for the chart, oldest first, and the days since the last record. */
    private static Object curve(Req r, boolean height) {
        r.user();
        Store.Baby b = r.baby();
        r.member(b, 4);
        List<Object> list = new ArrayList<>();
        for (Store.Growth g : records(b)) {
            Double value = height ? g.height : g.weight;
            if (value != null) {
                list.add(obj("id", Long.valueOf(g.id), "age", Store.months(b.birthday, Store.millis(g.time)), "value", value));
            }
        }
        return r.ok(obj("list", list, "lastTime", daysSinceLast(b)));
    }

    private static Store.VaccineState vaccineState(Store.Baby b, String vaccineId) {
        for (Store.Vaccine v : Store.schedule) {
            if (v.id.equals(vaccineId)) {
                return b.vaccines.computeIfAbsent(vaccineId, k -> new Store.VaccineState());
            }
        }
        throw new Req.Fail(Store.E_NOT_FOUND, "疫苗不存在");
    }

    /** The schedule grouped by age, each dose with the baby's state; an unset date is the due date. */
    private static List<Object> vaccineList(Store.Baby b) {
        List<Object> list = new ArrayList<>();
        List<Object> ageList = null;
        String age = null;
        for (Store.Vaccine v : Store.schedule) {
            if (!v.ageLabel.equals(age)) {
                age = v.ageLabel;
                ageList = new ArrayList<>();
                list.add(obj("age", age, "ageList", ageList));
            }
            Store.VaccineState state = b.vaccines.get(v.id);
            String due = Store.date(Store.millis(b.birthday)).plusMonths(v.months).toString();
            ageList.add(obj("vaccineId", v.id, "babyId", b.id, "name", v.name, "num", v.num, "sum", v.sum,
                    "inoculateTime", state == null || state.inoculateTime.isEmpty() ? due : state.inoculateTime,
                    "isYes", state == null ? 0 : state.isYes, "content", v.content, "part", v.part, "type", v.type,
                    "dose", v.dose, "describe", state == null ? "" : state.describe));
        }
        return list;
    }
}
