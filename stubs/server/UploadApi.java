/*
 * Stand-in for the app's backend (not the real service): file storage of the stand-in server.
 * Upload tokens it issues and checks (Qiniu's access:sign:policy form, signed with a key made for
 * the run), the Qiniu SDK's form upload (POST / with token, key, file, crc32 and x: fields) and
 * resumable upload (/mkblk, /bput, /mkfile), the app's own multipart uploads (file/uploadFiles,
 * file/uploadVideoThumbnail, baby/updateBgImg, user/updateMyHeadImage). Each file is stored in
 * memory and served back at /files/<key>; the x: fields attach it to its post or set an avatar or
 * background, as the real backend's upload callback did, and the reply is {"response":"success"}.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.StubServer.obj;

/**
 * Stores uploads in memory: it issues and checks Qiniu-style upload tokens, takes the Qiniu SDK's
 * form and resumable uploads as well as the app's multipart uploads, keeps the bytes in Store, and
 * applies x:blogId and x:photoType to posts, avatars and backgrounds. Unlike Qiniu, which accepts
 * any token correctly signed with the account's key, a token passes here only if Store.upTokens
 * holds it, besides a valid signature and deadline.
 */
final class UploadApi {
    private static final byte[] SECRET = Store.randomHex(20).getBytes(StandardCharsets.UTF_8);
    /** Blocks of resumable uploads by ctx. */
    private static final Map<String, ByteArrayOutputStream> BLOCKS = new HashMap<>();
    /** Chunks of file/uploadFiles by blogId and file name. */
    private static final Map<String, ByteArrayOutputStream> CHUNKS = new HashMap<>();

    private UploadApi() {
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("blog/upHeadImageToken", r -> {
            Store.User me = r.user();
            String fileType = AccountApi.keep(r, "fileType", "icon");
            return r.ok(obj("token", Store.upToken(me, fileType), "fileType", fileType));
        });
        routes.put("baby/updateBgImg", r -> {
            Store.User me = r.user();
            Store.Baby b = r.baby();
            r.member(b, 3);
            b.bgImgUrl = store(r, "/upload/WJYB_headImg/" + me.id + "/");
            return r.ok(obj("bgImgUrl", b.bgImgUrl));
        });
        routes.put("user/updateMyHeadImage", r -> {
            Store.User me = r.user();
            me.headImgUrl = store(r, "/upload/WJYB_headImg/" + me.id + "/");
            return r.ok(obj("headImgUrl", me.headImgUrl));
        });
        routes.put("file/uploadFiles", r -> {
            // The app's own upload: a chunk of one file per request, fileRange being the bytes sent
            // so far; the file is attached to its post when fileSize is reached. Parts without
            // fileSize are whole files.
            Store.User me = r.user();
            Store.Blog blog = Store.blogs.get(r.field("blogId"));
            if (blog == null) {
                // UploadFileService.uploadFiles sends the post id in its fileName part.
                blog = Store.blogs.get(r.field("fileName"));
            }
            if (blog != null && !blog.userId.equals(me.id)) {
                throw new Req.Fail(Store.E_DENIED, "没有权限");
            }
            String fileId = "";
            long received = 0;
            for (Map.Entry<String, Req.Part> e : r.files.entrySet()) {
                String name = e.getValue().fileName;
                String chunkKey = (blog == null ? me.id : blog.id) + "/" + name;
                ByteArrayOutputStream chunks = CHUNKS.computeIfAbsent(chunkKey, k -> new ByteArrayOutputStream());
                chunks.write(e.getValue().data);
                received = chunks.size();
                long size = r.field("fileSize").isEmpty() ? received : Long.parseLong(r.field("fileSize"));
                if (received >= size) {
                    CHUNKS.remove(chunkKey);
                    String type = r.field("fileType").isEmpty() ? guessType(name) : r.field("fileType");
                    String key = "/upload/" + ("video".equals(type) ? "WJYB_video/" : "WJYB_photo/") + me.id + "/" + Store.newId() + "_a_" + name;
                    Store.putFile(key, chunks.toByteArray(), mime(name));
                    fileId = blog == null ? "" : attach(blog, key, type, chunks.size()).id;
                }
            }
            return r.ok(obj("fileId", fileId, "uploadFileSize", String.valueOf(received)));
        });
        routes.put("file/uploadVideoThumbnail", r -> {
            Store.User me = r.user();
            String fileId = r.need("fileId");
            for (Store.Blog blog : Store.blogs.values()) {
                for (Store.FileRec f : blog.files) {
                    if (f.id.equals(fileId)) {
                        if (!blog.userId.equals(me.id)) {
                            throw new Req.Fail(Store.E_DENIED, "没有权限");
                        }
                        f.thumbUrl = store(r, "/upload/WJYB_photo/" + me.id + "/");
                        return r.ok(obj("fileId", fileId, "uploadFileSize", r.field("fileSize")));
                    }
                }
            }
            throw new Req.Fail(Store.E_NOT_FOUND, "文件不存在");
        });
    }

    /** Stores the request's first file under the prefix and returns its URL. */
    private static String store(Req r, String prefix) {
        if (r.files.isEmpty()) {
            throw new Req.Fail(Store.E_PARAM, "缺少文件");
        }
        Req.Part part = r.files.values().iterator().next();
        String name = r.field("imageName").isEmpty() ? part.fileName : r.field("imageName");
        String key = prefix + Store.newId() + "_a_" + name;
        Store.putFile(key, part.data, mime(name));
        return Store.fileUrl(key);
    }

    private static Store.FileRec attach(Store.Blog blog, String key, String fileType, long size) {
        Store.FileRec f = new Store.FileRec();
        f.id = Store.newId();
        f.blogId = blog.id;
        f.key = key;
        f.url = Store.fileUrl(key);
        f.fileType = fileType;
        f.size = String.valueOf(size);
        f.seeUrl = f.url;
        if (!"video".equals(fileType)) {
            f.thumbUrl = f.url;
        }
        blog.files.add(f);
        return f;
    }

    // ---- Qiniu-style upload ----

    /** An upload token: "stub:" + signature + ":" + the encoded policy with scope and deadline (one day). */
    static String sign(String userId, String fileType) {
        // The token starts with the fixed "stub" where a Qiniu token carries the account's access
        // key. The HMAC-SHA1 key is made fresh for each run rather than being the account's secret
        // key, so no token from an earlier run verifies.
        String policy = "{\"scope\":\"wjyb\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 24 * 3600)
                + ",\"userId\":\"" + userId + "\",\"fileType\":\"" + fileType + "\",\"nonce\":\"" + Store.randomHex(4) + "\"}";
        String encoded = b64(policy.getBytes(StandardCharsets.UTF_8));
        return "stub:" + b64(hmac(encoded)) + ":" + encoded;
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user a valid, unexpired token was issued to, or null. */
    private static String checkToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !Store.upTokens.containsKey(token) || !parts[1].equals(b64(hmac(parts[2])))) {
            return null;
        }
        String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        String deadline = policy.replaceAll(".*\"deadline\":(\\d+).*", "$1");
        return Long.parseLong(deadline) * 1000 < System.currentTimeMillis() ? null : Store.upTokens.get(token);
    }

    /** POST / (form upload) and /mkblk, /bput, /mkfile (resumable upload) as the Qiniu SDK sends them. */
    static void qiniu(HttpExchange ex, Req r) throws Exception {
        Map<String, Object> out;
        int status;
        synchronized (Store.LOCK) {
            String[] seg = r.path.substring(1).split("/");
            String token = r.path.equals("/") ? r.field("token")
                    : r.authorization == null ? null : r.authorization.replaceFirst("^UpToken ", "");
            String userId = checkToken(token);
            if (userId == null) {
                status = 401;
                out = obj("error", "bad token");
            } else if (r.path.equals("/")) {
                Req.Part file = r.files.get("file");
                Map<String, String> params = new LinkedHashMap<>();
                for (Map.Entry<String, String> e : r.fields.entrySet()) {
                    if (e.getKey().startsWith("x:")) {
                        params.put(e.getKey(), e.getValue());
                    }
                }
                if (file == null) {
                    status = 400;
                    out = obj("error", "file is empty");
                } else if (!r.field("crc32").isEmpty() && !r.field("crc32").equals(String.valueOf(crc(file.data)))) {
                    status = 406;
                    out = obj("error", "crc32 not match");
                } else {
                    status = 200;
                    // Without a key the file goes under /upload/ plus a new id, whereas Qiniu
                    // names a keyless upload by its content hash.
                    out = saved(userId, r.field("key").isEmpty() ? "/upload/" + Store.newId() : r.field("key"), file.data, params);
                }
            } else if (seg[0].equals("mkblk") || seg[0].equals("bput")) {
                // Qiniu's /mkblk/<size> and /bput/<ctx>/<offset> carry the block size and the next
                // chunk offset. This code ignores both, appends the body to the block and returns
                // an empty checksum.
                String ctx = seg[0].equals("mkblk") ? Store.randomHex(12) : seg[1];
                ByteArrayOutputStream block = seg[0].equals("mkblk") ? new ByteArrayOutputStream() : BLOCKS.get(ctx);
                if (block == null) {
                    status = 701;
                    out = obj("error", "bad ctx");
                } else {
                    block.write(r.body);
                    BLOCKS.put(ctx, block);
                    status = 200;
                    out = obj("ctx", ctx, "checksum", "", "crc32", crc(r.body), "offset", block.size(), "host", StubServer.root());
                }
            } else if (seg[0].equals("mkfile")) {
                // /mkfile/<size>/key/<b64>/mimeType/<b64>/fname/<b64>/x:name/<b64>..., body = the block ctxs
                Map<String, String> params = new LinkedHashMap<>();
                String key = null;
                // Only the key and x: segments are used. The mimeType and fname segments are
                // skipped, and the stored type comes from the key's extension, unlike Qiniu, which
                // keeps the mimeType that was sent.
                for (int i = 2; i + 1 < seg.length; i += 2) {
                    String value = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                    if (seg[i].equals("key")) {
                        key = value;
                    } else if (seg[i].startsWith("x:")) {
                        params.put(seg[i], value);
                    }
                }
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream block = BLOCKS.remove(ctx.trim());
                    if (block != null) {
                        block.writeTo(all);
                    }
                }
                if (all.size() != Long.parseLong(seg[1])) {
                    status = 400;
                    out = obj("error", "incorrect size");
                } else {
                    status = 200;
                    out = saved(userId, key == null ? "/upload/" + Store.newId() : key, all.toByteArray(), params);
                }
            } else {
                status = 404;
                out = obj("error", "no such path");
            }
        }
        ex.getResponseHeaders().set("X-Reqid", Store.randomHex(8));
        StubServer.json(ex, status, out);
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    /**
     * Stores the upload and does what the upload callback did: x:blogId attaches the file to the
     * uploader's post, x:photoType 1 sets a baby's avatar, 3 its feed background and 2 the user's
     * avatar (x:userId names the baby or the user).
     */
    private static Map<String, Object> saved(String userId, String key, byte[] data, Map<String, String> params) {
        Store.putFile(key, data, mime(key));
        String url = Store.fileUrl(key);
        String blogId = params.get("x:blogId");
        String photoType = params.get("x:photoType");
        String target = params.get("x:userId");
        if (blogId != null) {
            Store.Blog blog = Store.blogs.get(blogId);
            if (blog == null || !blog.userId.equals(userId)) {
                return obj("response", "error", "error", "no such post of the uploader");
            }
            String type = params.get("x:fileType") == null ? guessType(key) : params.get("x:fileType");
            attach(blog, key.startsWith("/") ? key : "/" + key, type, data.length);
        } else if ("1".equals(photoType) || "3".equals(photoType)) {
            Store.Baby b = Store.babies.get(target);
            if (b == null || !b.members.containsKey(userId)) {
                return obj("response", "error", "error", "no such baby of the uploader");
            }
            if ("1".equals(photoType)) {
                b.headImgUrl = url;
            } else {
                b.bgImgUrl = url;
            }
        } else if ("2".equals(photoType)) {
            Store.users.get(userId).headImgUrl = url;
        }
        // The hash is the CRC32 in hex rather than Qiniu's etag of the content.
        return obj("response", "success", "key", key, "url", url, "hash", Long.toHexString(crc(data)));
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mov") ? "video" : "photo";
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "video".equals(guessType(n)) ? "video/mp4" : "application/octet-stream";
    }
}
