/*
 * Stand-in for the app's backend (not the real service): posts of the stand-in server. Publishing
 * (text, photos, videos, big events), showing a post once its files are uploaded, editing,
 * deleting, the paged home feed, likes, comments and replies, deleting files, the cloud album by
 * year and month, and the big-event timeline with custom events.
 */
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.obj;

final class BlogApi {
    private BlogApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("blog/publishBlog", r -> {
            Store.User me = r.user();
            Store.Baby b = r.baby();
            r.member(b, 3);
            boolean hasFile = "1".equals(r.field("hasFile"));
            if (!hasFile && r.field("content").trim().isEmpty()) {
                throw new Req.Fail(Store.E_PARAM, "请输入内容");
            }
            Store.Blog blog = new Store.Blog();
            blog.id = Store.newId();
            blog.babyId = b.id;
            blog.userId = me.id;
            blog.content = r.field("content");
            blog.fileType = AccountApi.keep(r, "fileType", "text");
            blog.moduleSource = r.field("moudleSource");
            blog.eventId = r.field("eventId");
            blog.scope = AccountApi.keep(r, "scope", "1");
            blog.time = time(r.field("time"));
            blog.title = r.field("title");
            blog.remark = r.field("remark");
            blog.isPress = AccountApi.keep(r, "isPress", "0");
            // A post with files stays hidden until blog/publishBlogShow, after its uploads.
            blog.shown = !hasFile;
            Store.blogs.put(blog.id, blog);
            me.babyId = b.id;
            if (blog.shown) {
                announce(blog, b);
            }
            return r.ok(obj("blogId", blog.id, "fileType", blog.fileType, "token", hasFile ? Store.upToken(me, blog.fileType) : ""));
        });
        routes.put("blog/editBlog", r -> {
            Store.User me = r.user();
            Store.Blog blog = editable(r);
            blog.eventId = r.field("eventId");
            blog.content = r.field("content");
            blog.scope = AccountApi.keep(r, "scope", blog.scope);
            blog.fileType = AccountApi.keep(r, "fileType", blog.fileType);
            blog.isPress = AccountApi.keep(r, "isPress", blog.isPress);
            if (Store.parse(r.field("time")) >= 0) {
                blog.time = time(r.field("time"));
            }
            return r.ok(obj("blogId", blog.id, "fileType", blog.fileType, "token", Store.upToken(me, blog.fileType)));
        });
        routes.put("blog/publishBlogShow", r -> {
            Store.Blog blog = editable(r);
            if (!blog.shown) {
                blog.shown = true;
                announce(blog, Store.babies.get(blog.babyId));
            }
            return r.ok(null);
        });
        routes.put("blog/delBlog", r -> {
            Store.Blog blog = editable(r);
            Store.blogs.remove(blog.id);
            Store.growth.remove(blog.id);
            for (Store.FileRec f : blog.files) {
                Store.files.remove(f.key);
            }
            return r.ok(null);
        });
        routes.put("blog/getOneBlogQn", r -> {
            r.userOrGuest();
            Store.Blog blog = visible(r);
            return r.ok(obj("dataDict", feedItem(blog)));
        });
        routes.put("blog/like", r -> {
            Store.User me = r.user();
            Store.Blog blog = visible(r);
            Store.Baby b = Store.babies.get(blog.babyId);
            r.member(b, 4);
            Store.Like like = null;
            for (Store.Like l : blog.likes) {
                like = l.userId.equals(me.id) ? l : like;
            }
            if ("1".equals(r.field("likeTag"))) {
                if (like == null) {
                    like = new Store.Like();
                    like.id = Store.newId();
                    like.userId = me.id;
                    like.time = Store.now();
                    blog.likes.add(like);
                    Store.tell(blog.userId, "2", b, me.id, Store.callName(b, me.id) + "赞了你的动态", "2", blog.id, thumb(blog));
                }
                return r.ok(obj("commentId", like.id));
            }
            blog.likes.remove(like);
            return r.ok(obj("commentId", like == null ? "" : like.id));
        });
        routes.put("blog/commentBlog", r -> {
            Store.User me = r.user();
            Store.Blog blog = visible(r);
            Store.Baby b = Store.babies.get(blog.babyId);
            r.member(b, 4);
            Store.Comment c = comment(blog, me, "1", r.need("comment"));
            c.criticUserId = me.id;
            Store.tell(blog.userId, "2", b, me.id, Store.callName(b, me.id) + "评论了：" + c.content, "2", blog.id, thumb(blog));
            return r.ok(obj("commentId", c.id));
        });
        routes.put("blog/replyComment", r -> {
            Store.User me = r.user();
            Store.Comment target = findComment(r.need("commentId"));
            Store.Blog blog = Store.blogs.get(target.blogId);
            Store.Baby b = Store.babies.get(blog.babyId);
            r.member(b, 4);
            Store.Comment c = comment(blog, me, "2", r.need("comment"));
            // In a reply the critic is the one answered and the reply critic is the author.
            c.criticUserId = "1".equals(target.type) ? target.criticUserId : target.replyUserId;
            c.replyUserId = me.id;
            Store.tell(c.criticUserId, "2", b, me.id, Store.callName(b, me.id) + "回复了你：" + c.content, "2", blog.id, thumb(blog));
            if (!blog.userId.equals(c.criticUserId)) {
                Store.tell(blog.userId, "2", b, me.id, Store.callName(b, me.id) + "评论了：" + c.content, "2", blog.id, thumb(blog));
            }
            return r.ok(obj("commentId", c.id));
        });
        routes.put("blog/delComment", r -> {
            Store.User me = r.user();
            Store.Comment c = findComment(r.need("commentId"));
            Store.Blog blog = Store.blogs.get(c.blogId);
            String author = "1".equals(c.type) ? c.criticUserId : c.replyUserId;
            if (!author.equals(me.id)) {
                r.member(Store.babies.get(blog.babyId), "1".equals(c.type) ? 2 : 0);
            }
            blog.comments.remove(c);
            return r.ok(obj("commentId", c.id));
        });
        routes.put("index/feedqniu", r -> {
            Store.User me = r.userOrGuest();
            Store.Baby b = r.baby();
            if (!r.canView(b)) {
                throw new Req.Fail(Store.E_DENIED, "没有权限");
            }
            List<Store.Blog> blogs = Store.visibleBlogs(b, me);
            if (me != null && b.members.containsKey(me.id)) {
                me.babyId = b.id;
                b.members.get(me.id).lastVisitBlogId = blogs.isEmpty() ? "" : blogs.get(0).id;
            }
            List<Object> items = new ArrayList<>();
            String lastYear = "";
            for (Store.Blog blog : blogs) {
                Map<String, Object> item = feedItem(blog);
                String year = String.valueOf(item.get("headId"));
                item.put("showYear", !year.equals(lastYear) && !lastYear.isEmpty());
                lastYear = year;
                items.add(item);
            }
            return r.ok(StubServer.paged(items, r));
        });
        routes.put("file/delFile", r -> {
            Store.User me = r.user();
            String fileId = r.need("fileId");
            for (Store.Blog blog : Store.blogs.values()) {
                for (Iterator<Store.FileRec> it = blog.files.iterator(); it.hasNext(); ) {
                    Store.FileRec f = it.next();
                    if (f.id.equals(fileId)) {
                        if (!blog.userId.equals(me.id)) {
                            r.member(Store.babies.get(blog.babyId), 2);
                        }
                        it.remove();
                        Store.files.remove(f.key);
                        return r.ok(null);
                    }
                }
            }
            throw new Req.Fail(Store.E_NOT_FOUND, "文件不存在");
        });
        routes.put("file/photoCloud", r -> {
            Store.User me = r.user();
            Store.Baby b = r.baby();
            r.member(b, 4);
            Map<String, Map<String, List<Object[]>>> years = new LinkedHashMap<>();
            Object[] newestPhoto = null;
            Object[] newestVideo = null;
            int photos = 0;
            int videos = 0;
            for (Object[] pair : albumFiles(b, me)) {
                Store.FileRec f = (Store.FileRec) pair[1];
                String time = ((Store.Blog) pair[0]).time;
                String month = String.valueOf(Integer.parseInt(time.substring(5, 7)));
                years.computeIfAbsent(time.substring(0, 4), k -> new LinkedHashMap<>())
                        .computeIfAbsent(month, k -> new ArrayList<>()).add(pair);
                if ("video".equals(f.fileType)) {
                    videos++;
                    newestVideo = newestVideo == null ? pair : newestVideo;
                } else {
                    photos++;
                    newestPhoto = newestPhoto == null ? pair : newestPhoto;
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Map<String, List<Object[]>>> year : years.entrySet()) {
                List<Object> yearList = new ArrayList<>();
                for (Map.Entry<String, List<Object[]>> month : year.getValue().entrySet()) {
                    Object[] first = month.getValue().get(0);
                    yearList.add(obj("month", month.getKey(), "files", String.valueOf(month.getValue().size()),
                            "age", Store.age(b.birthday, Store.millis(((Store.Blog) first[0]).time)), "fileUrl", cover((Store.FileRec) first[1])));
                }
                list.add(obj("year", year.getKey(), "yearList", yearList));
            }
            return r.ok(obj("list", StubServer.page(list, r),
                    "photos", obj("photosUrl", newestPhoto == null ? "" : cover((Store.FileRec) newestPhoto[1]), "photoNum", String.valueOf(photos)),
                    "videos", obj("videosUrl", newestVideo == null ? "" : cover((Store.FileRec) newestVideo[1]), "videosNum", String.valueOf(videos))));
        });
        routes.put("file/subPhotoCloud", r -> {
            Store.User me = r.user();
            Store.Baby b = r.baby();
            r.member(b, 4);
            List<Object[]> matching = new ArrayList<>();
            for (Object[] pair : albumFiles(b, me)) {
                String time = ((Store.Blog) pair[0]).time;
                Store.FileRec f = (Store.FileRec) pair[1];
                if ((r.field("year").isEmpty() || time.startsWith(r.field("year")))
                        && (r.field("month").isEmpty() || r.num("month", -1) == Integer.parseInt(time.substring(5, 7)))
                        && (r.field("fileType").isEmpty() || r.field("fileType").equals(f.fileType))) {
                    matching.add(pair);
                }
            }
            Map<String, List<Object>> days = new LinkedHashMap<>();
            for (Object[] pair : StubServer.page(matching, r)) {
                Store.FileRec f = (Store.FileRec) pair[1];
                days.computeIfAbsent(((Store.Blog) pair[0]).time.substring(0, 10), k -> new ArrayList<>())
                        .add(obj("fileId", f.id, "blogId", f.blogId, "fileType", f.fileType, "thumbUrl", cover(f), "fileUrl", f.url, "seeUrl", f.seeUrl));
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> day : days.entrySet()) {
                list.add(obj("date", day.getKey(), "dataList", day.getValue()));
            }
            return r.ok(obj("list", list, "total", String.valueOf(matching.size())));
        });
        routes.put("bigEvent/bigEventTimeline", r -> {
            Store.User me = r.user();
            Store.Baby b = r.baby();
            r.member(b, 4);
            List<Object> list = new ArrayList<>();
            for (Store.Blog blog : Store.visibleBlogs(b, me)) {
                if (!blog.eventId.isEmpty() && (r.field("eventId").isEmpty() || r.field("eventId").equals(blog.eventId))) {
                    Store.FileRec first = blog.files.isEmpty() ? null : blog.files.get(0);
                    // The timeline marks text posts as "Text".
                    list.add(obj("blogId", blog.id, "age", Store.age(b.birthday, Store.millis(blog.time)), "eventId", blog.eventId,
                            "eventName", Store.eventName(blog.eventId), "eventTime", blog.time,
                            "fileType", "text".equals(blog.fileType) ? "Text" : blog.fileType,
                            "fileUrl", first == null ? "" : first.url, "thumbUrl", first == null ? "" : cover(first), "content", blog.content));
                }
            }
            return r.ok(StubServer.paged(list, r));
        });
        routes.put("bigEvent/addBigEvent", r -> {
            r.user();
            String id = Store.newId();
            Store.customEvents.put(id, r.need("eventName"));
            return r.ok(obj("eventId", id));
        });
    }

    /** Server time text of a date the app sends, or now. */
    static String time(String text) {
        long ms = Store.parse(text);
        return ms < 0 ? Store.now() : Store.fmt(ms);
    }

    /** The blogId's post, which the caller wrote or administers (auth 1 or 2). */
    static Store.Blog editable(Req r) {
        Store.User me = r.user();
        Store.Blog blog = Store.blogs.get(r.need("blogId"));
        if (blog == null) {
            throw new Req.Fail(Store.E_NOT_FOUND, "动态不存在");
        }
        if (!blog.userId.equals(me.id)) {
            r.member(Store.babies.get(blog.babyId), 2);
        }
        return blog;
    }

    /** The blogId's post when the caller may read it. */
    private static Store.Blog visible(Req r) {
        Store.Blog blog = Store.blogs.get(r.need("blogId"));
        Store.Baby b = blog == null ? null : Store.babies.get(blog.babyId);
        if (b == null || !r.canView(b) || !Store.visibleBlogs(b, Store.users.get(r.field("userId"))).contains(blog)) {
            throw new Req.Fail(Store.E_NOT_FOUND, "动态不存在");
        }
        return blog;
    }

    private static Store.Comment comment(Store.Blog blog, Store.User me, String type, String content) {
        Store.Comment c = new Store.Comment();
        c.id = Store.newId();
        c.blogId = blog.id;
        c.type = type;
        c.content = content;
        c.time = Store.now();
        blog.comments.add(c);
        return c;
    }

    private static Store.Comment findComment(String id) {
        for (Store.Blog blog : Store.blogs.values()) {
            for (Store.Comment c : blog.comments) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
        }
        throw new Req.Fail(Store.E_NOT_FOUND, "评论不存在");
    }

    /** Tells the baby's relatives of a post that is now shown. */
    static void announce(Store.Blog blog, Store.Baby b) {
        String what = "5".equals(blog.moduleSource) ? "成长记录" : !blog.eventId.isEmpty() ? "大事件：" + Store.eventName(blog.eventId)
                : "photo".equals(blog.fileType) ? blog.files.size() + "张照片" : "video".equals(blog.fileType) ? "视频" : "日记";
        Store.tellRelatives(b, blog.userId, Store.callName(b, blog.userId) + "发布了" + what, "2", blog.id, thumb(blog));
    }

    static String thumb(Store.Blog blog) {
        return blog.files.isEmpty() ? null : cover(blog.files.get(0));
    }

    /** A picture for the file: a photo itself, a video's thumbnail when one was uploaded. */
    static String cover(Store.FileRec f) {
        return "video".equals(f.fileType) ? f.thumbUrl : f.url;
    }

    /** [post, file] pairs of every file of the posts the viewer sees, newest post first. */
    private static List<Object[]> albumFiles(Store.Baby b, Store.User viewer) {
        List<Object[]> out = new ArrayList<>();
        for (Store.Blog blog : Store.visibleBlogs(b, viewer)) {
            for (Store.FileRec f : blog.files) {
                out.add(new Object[]{blog, f});
            }
        }
        return out;
    }

    /** The post as the greenDAO bean MainFeedHistory reads it, with its files, likes and comments. */
    static Map<String, Object> feedItem(Store.Blog blog) {
        Store.Baby b = Store.babies.get(blog.babyId);
        long ms = Store.millis(blog.time);
        String age = Store.age(b.birthday, ms);
        List<Object> files = new ArrayList<>();
        for (Store.FileRec f : blog.files) {
            files.add(obj("fileId", f.id, "seeUrl", f.seeUrl, "fileUrl", f.url, "thumbUrl", cover(f), "fileSize", f.size,
                    "blogId", blog.id, "state", "1"));
        }
        List<Object> likes = new ArrayList<>();
        for (Store.Like l : blog.likes) {
            Store.Member m = b.members.get(l.userId);
            likes.add(obj("likeId", l.id, "relationId", m == null ? "" : m.relationId, "relationName", Store.callName(b, l.userId),
                    "time", l.time, "userId", l.userId, "blogId", blog.id));
        }
        List<Object> comments = new ArrayList<>();
        for (Store.Comment c : blog.comments) {
            comments.add(obj("commentId", c.id, "content", c.content, "type", c.type, "time", c.time,
                    "criticRelationName", Store.callName(b, c.criticUserId), "criticUserId", c.criticUserId,
                    "replyCriticRelationName", c.replyUserId.isEmpty() ? "" : Store.callName(b, c.replyUserId),
                    "replyCriticUserId", c.replyUserId, "blogId", blog.id));
        }
        Store.Member author = b.members.get(blog.userId);
        return obj("blogId", blog.id, "content", blog.content, "userId", blog.userId, "fileType", blog.fileType, "babyId", b.id,
                "time", blog.time, "title", blog.title, "babyAge", age, "age", age, "eventId", blog.eventId,
                "eventName", blog.eventId.isEmpty() ? "" : Store.eventName(blog.eventId), "name", Store.callName(b, blog.userId),
                "scope", blog.scope, "showTime", true, "auth", author == null ? "" : author.auth, "timeMs", ms,
                "headId", Integer.parseInt(blog.time.substring(0, 4)), "babyName", b.name, "moduleSource", blog.moduleSource,
                "showYear", false, "state", "1", "fileUrls", files, "likeUsers", likes, "comments", comments);
    }
}
