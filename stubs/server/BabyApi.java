/*
 * Stand-in for the app's backend (not the real service): babies of the stand-in server. Adding
 * a baby, its profile and age, invitation codes (issue, reset, join), relationships and custom
 * relationship names, and the relatives of a baby with their names and permissions
 * (auth 1 creator, 2 admin, 3 may publish, 4 may view).
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StubServer.obj;

final class BabyApi {
    private BabyApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("baby/addBaby", r -> {
            Store.User me = r.user();
            String name = r.need("name");
            String birthday = r.need("birthday");
            if (Store.parse(birthday) < 0) {
                throw new Req.Fail(Store.E_PARAM, "生日格式错误");
            }
            String relationId = r.need("relationId");
            Store.Baby b = new Store.Baby();
            b.id = Store.newId();
            b.name = name;
            b.gender = r.field("gender").isEmpty() ? "2" : r.field("gender");
            setBirthday(b, birthday);
            b.inviteCode = Store.newInviteCode();
            b.creatorId = me.id;
            Store.babies.put(b.id, b);
            Store.Member m = join(b, me, relationId, "1");
            me.babyId = b.id;
            return r.ok(obj("dataDict", obj("babyId", b.id, "gender", b.gender, "name", b.name, "birthday", b.birthday,
                    "birthdayLc", b.birthdayLc, "relationId", m.relationId, "relationName", m.relationName,
                    "token", Store.upToken(me, "icon"))));
        });
        routes.put("baby/myBabies", r -> {
            Store.User me = r.user();
            List<Object> list = new ArrayList<>();
            for (Store.Baby b : Store.babies.values()) {
                Store.Member m = b.members.get(me.id);
                if (m != null) {
                    list.add(obj("babyId", b.id, "name", b.name, "age", Store.age(b.birthday, System.currentTimeMillis()),
                            "blogNum", String.valueOf(Store.blogCount(b)), "subsNum", String.valueOf(b.members.size()),
                            "headImgUrl", b.headImgUrl, "userId", b.creatorId, "relationName", m.relationName,
                            "relationId", m.relationId, "auth", m.auth));
                }
            }
            return r.ok(StubServer.paged(list, r));
        });
        routes.put("baby/babyInfo", r -> {
            Store.User me = r.userOrGuest();
            Store.Baby b = r.baby();
            if (!r.canView(b)) {
                throw new Req.Fail(Store.E_DENIED, "没有权限");
            }
            Store.Member m = me == null ? null : b.members.get(me.id);
            if (m != null) {
                m.visitTimes++;
                m.lastVisitTime = Store.now();
                me.babyId = b.id;
            }
            return r.ok(obj("dataDict", babyDict(b, m, Integer.parseInt(r.auth()))));
        });
        routes.put("baby/getAgeByBirthday", r -> r.ok(obj("age", Store.age(r.need("birthday"), System.currentTimeMillis()))));
        routes.put("baby/getInviteCode", r -> {
            Store.Baby b = r.baby();
            r.member(b, 4);
            return r.ok(obj("inviteCode", b.inviteCode));
        });
        routes.put("baby/resetInviteCode", r -> {
            Store.Baby b = r.baby();
            r.member(b, 2);
            b.inviteCode = Store.newInviteCode();
            return r.ok(obj("inviteCode", b.inviteCode));
        });
        routes.put("baby/addBabyByInviteCode", r -> {
            Store.User me = r.user();
            Store.Baby b = Store.babyByInviteCode(r.need("inviteCode"));
            if (b == null) {
                throw new Req.Fail(Store.E_INVITE, "邀请码无效");
            }
            if (b.members.containsKey(me.id)) {
                throw new Req.Fail(Store.E_MEMBER, "您已是宝宝的亲友");
            }
            Store.Member m = join(b, me, r.need("relationId"), "3");
            me.babyId = b.id;
            Store.tellRelatives(b, me.id, m.relationName + "加入了" + b.name + "的亲友团", "4", me.id, null);
            return r.ok(obj("babyId", b.id));
        });
        routes.put("baby/updateBabyInfo", r -> {
            Store.User me = r.user();
            Store.Baby b = r.baby();
            Store.Member m = r.member(b, 4);
            if (!r.field("relationId").isEmpty()) {
                m.relationId = r.field("relationId");
                m.relationName = Store.relationName(m.relationId);
            }
            if (!(r.field("name") + r.field("gender") + r.field("birthday") + r.field("bloodType")).isEmpty()) {
                r.member(b, 2);
                b.name = AccountApi.keep(r, "name", b.name);
                b.gender = AccountApi.keep(r, "gender", b.gender);
                b.bloodType = AccountApi.keep(r, "bloodType", b.bloodType);
                if (Store.parse(r.field("birthday")) >= 0) {
                    setBirthday(b, r.field("birthday"));
                }
            }
            return r.ok(obj("token", Store.upToken(me, "icon")));
        });

        routes.put("user/getMyRelatoins", r -> {
            Store.User me = r.user();
            List<Object> list = new ArrayList<>();
            for (String[] rel : Store.STANDARD_RELATIONS) {
                list.add(obj("relationId", rel[0], "relationName", rel[1]));
            }
            for (Store.Relation rel : Store.relations) {
                if (rel.ownerId.equals(me.id)) {
                    list.add(obj("relationId", rel.id, "relationName", rel.name));
                }
            }
            // The app puts its own "custom relation" entry in the last row.
            list.add(obj("relationId", "0", "relationName", "自定义亲属关系"));
            return r.ok(obj("list", list));
        });
        routes.put("relation/addRelationDict", r -> {
            Store.User me = r.user();
            String name = r.need("relationName");
            for (String[] rel : Store.STANDARD_RELATIONS) {
                if (rel[1].equals(name)) {
                    return r.ok(obj("relationId", rel[0], "relationName", name));
                }
            }
            for (Store.Relation rel : Store.relations) {
                if (rel.ownerId.equals(me.id) && rel.name.equals(name)) {
                    return r.ok(obj("relationId", rel.id, "relationName", name));
                }
            }
            Store.Relation rel = new Store.Relation();
            rel.id = Store.newId();
            rel.name = name;
            rel.ownerId = me.id;
            Store.relations.add(rel);
            return r.ok(obj("relationId", rel.id, "relationName", name));
        });
        routes.put("relation/relatives", r -> {
            r.user();
            Store.Baby b = r.baby();
            r.member(b, 4);
            List<Object> all = new ArrayList<>();
            int page = Math.max(1, r.num("page", 1));
            for (Store.Member m : b.members.values()) {
                Store.User u = Store.users.get(m.userId);
                all.add(obj("userId", m.userId, "relationName", m.relationName, "gender", u.gender, "name", u.name,
                        "relationId", m.relationId, "visitTimes", String.valueOf(m.visitTimes), "lastVisitTime", m.lastVisitTime,
                        "lastVisitEventId", m.lastVisitBlogId, "headImgUrl", u.headImgUrl,
                        "isCreator", m.userId.equals(b.creatorId) ? "0" : "1", "nickName", m.nickName, "attention", true,
                        "auth", m.auth, "total", String.valueOf(b.members.size()), "page", String.valueOf(page)));
            }
            return r.ok(StubServer.paged(all, r));
        });
        routes.put("relation/relativesInfo", r -> {
            r.user();
            Store.Baby b = r.baby();
            r.member(b, 4);
            Store.Member m = target(b, r);
            return r.ok(obj("dataDict", obj("userId", m.userId, "name", m.nickName, "relationName", m.relationName,
                    "auth", m.auth, "isCreator", m.userId.equals(b.creatorId) ? "0" : "1")));
        });
        routes.put("relation/delRelationToBaby", r -> {
            Store.User me = r.user();
            Store.Baby b = r.baby();
            Store.Member m = target(b, r);
            if (!m.userId.equals(me.id)) {
                r.member(b, 2);
            }
            if (m.userId.equals(b.creatorId)) {
                throw new Req.Fail(Store.E_DENIED, "不能移除宝宝的创建者");
            }
            b.members.remove(m.userId);
            Store.tell(m.userId, "1", b, me.id, "你已被移出" + b.name + "的亲友团", "3", b.id, null);
            return r.ok(null);
        });
        routes.put("relation/updateRelationInfo", r -> {
            Store.User me = r.user();
            Store.Baby b = r.baby();
            Store.Member m = target(b, r);
            if (!m.userId.equals(me.id)) {
                r.member(b, 2);
            }
            m.nickName = AccountApi.keep(r, "name", m.nickName);
            if (!r.field("relationId").isEmpty()) {
                m.relationId = r.field("relationId");
                m.relationName = Store.relationName(m.relationId);
            }
            if (!r.field("auth").isEmpty()) {
                r.member(b, 2);
                if (m.userId.equals(b.creatorId) || !r.field("auth").matches("[234]")) {
                    throw new Req.Fail(Store.E_DENIED, "不能修改该权限");
                }
                m.auth = r.field("auth");
                Store.tell(m.userId, "1", b, me.id, "你在" + b.name + "亲友团的权限已修改", "3", b.id, null);
            }
            return r.ok(null);
        });
    }

    static Store.Member join(Store.Baby b, Store.User u, String relationId, String auth) {
        Store.Member m = new Store.Member();
        m.userId = u.id;
        m.relationId = relationId;
        m.relationName = Store.relationName(relationId);
        m.auth = auth;
        m.nickName = Store.orEmpty(u.name);
        m.joined = Store.now();
        b.members.put(u.id, m);
        return m;
    }

    /** The relative named by relationUserId (the caller when it is not sent). */
    private static Store.Member target(Store.Baby b, Req r) {
        String userId = r.field("relationUserId").isEmpty() ? r.user().id : r.field("relationUserId");
        Store.Member m = b.members.get(userId);
        if (m == null) {
            throw new Req.Fail(Store.E_NOT_FOUND, "亲友不存在");
        }
        return m;
    }

    private static void setBirthday(Store.Baby b, String text) {
        String full = Store.fmt(Store.parse(text));
        b.birthday = full.substring(0, 10);
        b.birthdayLc = full;
    }

    /** The baby profile as BabyInfoModel.DataDictBean reads it; auth is the caller's level. */
    static Map<String, Object> babyDict(Store.Baby b, Store.Member m, int auth) {
        return obj("babyId", b.id, "name", b.name, "gender", b.gender, "birthday", b.birthday, "birthdayLc", b.birthdayLc,
                "age", Store.age(b.birthday, System.currentTimeMillis()), "conste", Store.constellation(b.birthday),
                "bloodType", b.bloodType, "headImgUrl", b.headImgUrl, "bgImgUrl", b.bgImgUrl,
                "relationId", m == null ? "" : m.relationId, "relationName", m == null ? "" : m.relationName,
                "nickName", m == null ? "" : m.nickName, "auth", auth,
                "subsNum", String.valueOf(b.members.size()), "blogNum", String.valueOf(Store.blogCount(b)));
    }
}
