/*
 * Stand-in for the app's backend (not the real service): one parsed HTTP request of the stand-in
 * server, with its form fields (query string, form-urlencoded or multipart body) and uploaded
 * files, the session check, and the reply envelope the app's beans read
 * (state, errCode, msg, auth, data).
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    /** A failed request: errCode and message go into the reply envelope. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One uploaded file of a multipart body. */
    static final class Part {
        String fileName;
        byte[] data;
    }

    final String path;
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    final byte[] body;
    final String authorization;
    private Store.User user;

    Req(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        authorization = ex.getRequestHeaders().getFirst("Authorization");
        body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void parseForm(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private void parseMultipart(String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 2 > data.length || (data[headersStart] == '-' && data[headersStart + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(data, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(data, headersEnd + 4, content, 0, content.length);
            String name = null;
            String fileName = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher m = NAME.matcher(line.substring(20).trim());
                    name = m.find() ? m.group(1) : null;
                    Matcher f = FILE_NAME.matcher(line);
                    fileName = f.find() ? f.group(1) : null;
                }
            }
            if (name != null) {
                if (fileName != null) {
                    Part part = new Part();
                    part.fileName = fileName;
                    part.data = content;
                    files.put(name, part);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The field's value, or "" when it was not sent. */
    String field(String key) {
        String v = fields.get(key);
        return v == null ? "" : v;
    }

    /** The field's value; a missing or empty field fails with errCode 1. */
    String need(String key) {
        String v = field(key).trim();
        if (v.isEmpty()) {
            throw new Fail(Store.E_PARAM, "缺少参数 " + key);
        }
        return v;
    }

    int num(String key, int fallback) {
        try {
            return Integer.parseInt(field(key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The signed-in caller: token and userId must name a live session, or errCode 14. */
    Store.User user() {
        if (user == null) {
            Store.Session session = Store.sessions.get(field("token"));
            if (session == null || !session.userId.equals(field("userId")) || session.expires < System.currentTimeMillis()) {
                throw new Fail(Store.E_TOKEN, "登录已过期，请重新登录");
            }
            user = Store.users.get(session.userId);
        }
        return user;
    }

    /** The caller when the request carries a token, or null for a guest with an invitation code. */
    Store.User userOrGuest() {
        if (field("token").isEmpty() && !field("inviteCode").isEmpty()) {
            return null;
        }
        return user();
    }

    void signIn(Store.User u) {
        user = u;
    }

    /**
     * The baby a request is about: its babyId field, else the invitation code, else the caller's
     * current baby. Fails with errCode 4 when none is found.
     */
    Store.Baby baby() {
        Store.Baby b = findBaby();
        if (b == null) {
            throw new Fail(Store.E_NOT_FOUND, "宝宝不存在");
        }
        return b;
    }

    private Store.Baby findBaby() {
        Store.Baby b = Store.babies.get(field("babyId"));
        if (b == null && !field("inviteCode").isEmpty()) {
            b = Store.babyByInviteCode(field("inviteCode"));
        }
        if (b == null && user != null) {
            b = Store.babies.get(user.babyId);
        }
        return b;
    }

    /** The caller's membership of the baby, with at most the given auth level (1 creator ... 4 viewer). */
    Store.Member member(Store.Baby b, int maxAuth) {
        Store.Member m = b.members.get(user().id);
        if (m == null || Integer.parseInt(m.auth) > maxAuth) {
            throw new Fail(Store.E_DENIED, "没有权限");
        }
        return m;
    }

    /** True when the caller may read the baby: as a relative, or as a guest holding its invitation code. */
    boolean canView(Store.Baby b) {
        if (user != null && b.members.containsKey(user.id)) {
            return true;
        }
        return !field("inviteCode").isEmpty() && field("inviteCode").equalsIgnoreCase(b.inviteCode);
    }

    /** The caller's auth level for the baby the request is about, "4" for a guest, "" for none. */
    String auth() {
        Store.Baby b = findBaby();
        if (b != null && user != null && b.members.containsKey(user.id)) {
            return b.members.get(user.id).auth;
        }
        return b != null && canView(b) ? "4" : "";
    }

    Map<String, Object> ok(Object data) {
        return envelope("suc", "0", "成功", data);
    }

    Map<String, Object> err(String code, String msg) {
        // data stays an empty object, since some callers read data before they check state.
        return envelope("err", code, msg, new LinkedHashMap<String, Object>());
    }

    private Map<String, Object> envelope(String state, String code, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("state", state);
        out.put("errCode", code);
        out.put("msg", msg);
        out.put("auth", auth());
        out.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
        return out;
    }
}
