/*
 * Stand-in for the app's backend (not the real service): the stand-in server's state, kept in
 * memory for the run (accounts, sessions, SMS codes, babies and their relatives, posts, files,
 * growth records, vaccine states, messages, upload tokens), with the shared rules and the
 * dictionaries (relations, big events, the vaccine schedule read from vaccines.txt).
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    // errCodes of the envelope. 14, 44, 49, 50, 5 and 35 are the codes the app routes on; the
    // others only pick a message text in the app.
    static final String E_PARAM = "1";
    static final String E_CODE = "2";
    static final String E_PASSWORD = "3";
    static final String E_NOT_FOUND = "4";
    static final String E_THIRD_UNBOUND = "5";
    static final String E_DENIED = "6";
    static final String E_INVITE = "7";
    static final String E_MEMBER = "8";
    static final String E_TOKEN = "14";
    static final String E_PHONE_USED = "35";
    static final String E_THIRD_USED = "36";
    static final String E_NOT_REGISTERED = "44";
    static final String E_NO_PASSWORD = "49";
    static final String E_REGISTERED = "50";

    /** Every request runs under this lock, so the maps below need no other guard. */
    static final Object LOCK = new Object();

    static final class User {
        String id, phone, password, name, gender, birthday, marryday, bloodType, headImgUrl, nickName;
        String babyId = "";
        int appraiseCount;
        final Map<String, Third> thirds = new LinkedHashMap<>();
    }

    static final class Third {
        String mode, openId, unionId, name, imageName;
    }

    static final class Session {
        String userId;
        long expires;
    }

    static final class Sms {
        String phone, code, type;
        long sent;
    }

    static final class Member {
        String userId, relationId, relationName, auth, nickName, joined, lastVisitTime = "", lastVisitBlogId = "";
        int visitTimes;
    }

    static final class VaccineState {
        int isYes;
        String inoculateTime = "", describe = "";
    }

    static final class Baby {
        String id, name, gender, birthday, birthdayLc, bloodType = "", headImgUrl = "", bgImgUrl = "", inviteCode, creatorId;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, VaccineState> vaccines = new HashMap<>();
    }

    static final class FileRec {
        String id, blogId, fileType, key, url, thumbUrl = "", seeUrl = "", size = "0";
    }

    static final class Comment {
        String id, blogId, type, content, time, criticUserId, replyUserId = "";
    }

    static final class Like {
        String id, userId, time;
    }

    static final class Blog {
        String id, babyId, userId, content = "", fileType = "text", moduleSource = "", eventId = "", scope = "1", time, title = "", remark = "", isPress = "0";
        boolean shown;
        final List<FileRec> files = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        final List<Like> likes = new ArrayList<>();
    }

    static final class Growth {
        String id, babyId, userId, time;
        Double height, weight, head;
    }

    static final class Message {
        String id, toUserId, type, title, actorId, babyId, content, sourceType, sourceId, thumbUrl, time, fileId = "";
    }

    static final class Relation {
        String id, name, ownerId;
    }

    static final class Vaccine {
        String id, ageLabel, name, num, sum, part, dose, type, content;
        int months;
    }

    static final class Stored {
        byte[] data;
        String type;
    }

    static long seq;
    static long tokenTtlMs = Long.getLong("stub.tokenTtlSeconds", 7 * 24 * 3600L) * 1000;
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, Session> sessions = new HashMap<>();
    static final Map<String, Sms> sms = new HashMap<>();
    static final Map<String, Baby> babies = new LinkedHashMap<>();
    static final Map<String, Blog> blogs = new LinkedHashMap<>();
    static final Map<String, Growth> growth = new LinkedHashMap<>();
    static final List<Message> messages = new ArrayList<>();
    static final List<Relation> relations = new ArrayList<>();
    static final Map<String, String> customEvents = new LinkedHashMap<>();
    static final Map<String, Stored> files = new HashMap<>();
    /** Upload tokens issued, with the user each was issued to. */
    static final Map<String, String> upTokens = new HashMap<>();
    static final List<Map<String, String>> devices = new ArrayList<>();
    static final List<Map<String, String>> cheatReports = new ArrayList<>();
    static final List<Vaccine> schedule = loadSchedule();
    static final SecureRandom RANDOM = new SecureRandom();

    /** The standard relations; ids 51 (father) and 52 (mother) are the ones the app sends itself. */
    static final String[][] STANDARD_RELATIONS = {{"51", "爸爸"}, {"52", "妈妈"}, {"53", "爷爷"}, {"54", "奶奶"},
            {"55", "姥爷"}, {"56", "姥姥"}, {"57", "叔叔"}, {"58", "阿姨"}, {"59", "舅舅"}, {"60", "姑姑"}, {"61", "哥哥"}, {"62", "姐姐"}};
    /** Big-event names by the icon index the app sends as eventId; 19 is the birth event. */
    static final String[] EVENT_NAMES = {"自定义", "哭", "美美笑", "抬头看", "宝宝满月", "翻身", "100天", "蹦蹦跳跳", "咿呀学语",
            "学坐", "爬起来", "长牙", "站起来", "叫妈妈", "叫爸爸", "1周岁", "走路", "跑起来"};

    private Store() {
    }

    static void reset() {
        synchronized (LOCK) {
            users.clear();
            sessions.clear();
            sms.clear();
            babies.clear();
            blogs.clear();
            growth.clear();
            messages.clear();
            relations.clear();
            customEvents.clear();
            files.clear();
            upTokens.clear();
            devices.clear();
            cheatReports.clear();
            putFile("/app/latest.apk", releaseApk(), "application/vnd.android.package-archive");
        }
    }

    /** The APK the version check offers: the file -Dstub.apk names, else an empty zip archive. */
    static byte[] releaseApk() {
        try {
            String path = System.getProperty("stub.apk");
            return path == null ? new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
                    : java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String newId() {
        return String.valueOf(10000 + ++seq);
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    // ---- accounts ----

    static User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    static User userByThird(String mode, String openId, String unionId) {
        for (User u : users.values()) {
            Third t = u.thirds.get(mode);
            if (t != null && (t.openId.equals(openId) || (!unionId.isEmpty() && unionId.equals(t.unionId)))) {
                return u;
            }
        }
        return null;
    }

    static User newUser(String phone) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        users.put(u.id, u);
        return u;
    }

    static String newSession(User u) {
        Session s = new Session();
        s.userId = u.id;
        s.expires = System.currentTimeMillis() + tokenTtlMs;
        String token = randomHex(16);
        sessions.put(token, s);
        return token;
    }

    static String issueSms(String phone, String type) {
        Sms s = new Sms();
        s.phone = phone;
        s.type = type;
        s.code = randomDigits(6);
        s.sent = System.currentTimeMillis();
        sms.put(phone, s);
        return s.code;
    }

    /** Checks and uses up the last code sent to the phone; it holds for ten minutes. */
    static void checkSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || !s.code.equals(code) || System.currentTimeMillis() - s.sent > 10 * 60 * 1000L) {
            throw new Req.Fail(E_CODE, "验证码错误或已过期");
        }
        sms.remove(phone);
    }

    /** The baby the user looked at last while still a relative of it, else the first one, else "". */
    static String currentBabyId(User u) {
        Baby b = babies.get(u.babyId);
        if (b != null && b.members.containsKey(u.id)) {
            return b.id;
        }
        for (Baby other : babies.values()) {
            if (other.members.containsKey(u.id)) {
                u.babyId = other.id;
                return other.id;
            }
        }
        u.babyId = "";
        return "";
    }

    // ---- babies and relatives ----

    static Baby babyByInviteCode(String code) {
        for (Baby b : babies.values()) {
            if (b.inviteCode.equalsIgnoreCase(code)) {
                return b;
            }
        }
        return null;
    }

    /** Eight characters: the app refuses shorter codes. */
    static String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
            }
            if (babyByInviteCode(sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    static String relationName(String id) {
        for (String[] r : STANDARD_RELATIONS) {
            if (r[0].equals(id)) {
                return r[1];
            }
        }
        for (Relation r : relations) {
            if (r.id.equals(id)) {
                return r.name;
            }
        }
        return "";
    }

    /** How the user is called for the baby: the relation name, else the user's own name. */
    static String callName(Baby b, String userId) {
        Member m = b == null ? null : b.members.get(userId);
        if (m != null && !m.relationName.isEmpty()) {
            return m.relationName;
        }
        User u = users.get(userId);
        return u == null ? "" : orEmpty(u.name);
    }

    static String eventName(String eventId) {
        if ("19".equals(eventId)) {
            return "出生";
        }
        if (customEvents.containsKey(eventId)) {
            return customEvents.get(eventId);
        }
        try {
            int i = Integer.parseInt(eventId);
            return i >= 0 && i < EVENT_NAMES.length ? EVENT_NAMES[i] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static int blogCount(Baby b) {
        int n = 0;
        for (Blog blog : blogs.values()) {
            if (blog.shown && blog.babyId.equals(b.id)) {
                n++;
            }
        }
        return n;
    }

    /** Posts of the baby that the viewer may see, newest first: shown ones, "self only" ones just for their author. */
    static List<Blog> visibleBlogs(Baby b, User viewer) {
        List<Blog> out = new ArrayList<>();
        for (Blog blog : blogs.values()) {
            if (blog.shown && blog.babyId.equals(b.id)
                    && (!"0".equals(blog.scope) || (viewer != null && viewer.id.equals(blog.userId)))) {
                out.add(blog);
            }
        }
        out.sort((x, y) -> Long.compare(millis(y.time), millis(x.time)));
        return out;
    }

    // ---- messages ----

    /** A baby-activity message (type 2) to every relative of the baby except the one who acted. */
    static void tellRelatives(Baby b, String actorId, String content, String sourceType, String sourceId, String thumbUrl) {
        for (String userId : b.members.keySet()) {
            tell(userId, "2", b, actorId, content, sourceType, sourceId, thumbUrl);
        }
    }

    /** A message to one user (type 1 notification, type 2 baby activity); none to the one who acted. */
    static void tell(String to, String type, Baby b, String actorId, String content, String sourceType, String sourceId, String thumbUrl) {
        if (to.equals(actorId)) {
            return;
        }
        Message m = new Message();
        m.id = newId();
        m.toUserId = to;
        m.type = type;
        m.babyId = b.id;
        m.actorId = actorId;
        m.title = b.name;
        m.content = content;
        m.sourceType = sourceType;
        m.sourceId = sourceId;
        m.thumbUrl = thumbUrl;
        m.time = now();
        messages.add(m);
    }

    // ---- upload tokens and files ----

    static String upToken(User u, String fileType) {
        String token = UploadApi.sign(u.id, fileType);
        upTokens.put(token, u.id);
        return token;
    }

    static String fileUrl(String key) {
        StringBuilder sb = new StringBuilder(StubServer.root()).append("files");
        for (String seg : (key.startsWith("/") ? key.substring(1) : key).split("/")) {
            try {
                sb.append('/').append(java.net.URLEncoder.encode(seg, "UTF-8").replace("+", "%20"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    static void putFile(String key, byte[] data, String type) {
        Stored s = new Stored();
        s.data = data;
        s.type = type;
        files.put(key.startsWith("/") ? key : "/" + key, s);
    }

    // ---- times and ages ----

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** Milliseconds of a date or date-time text the app sends; -1 when it is none of them. */
    static long parse(String text) {
        if (text != null) {
            for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"}) {
                try {
                    SimpleDateFormat f = new SimpleDateFormat(p);
                    f.setLenient(false);
                    return f.parse(text.trim()).getTime();
                } catch (ParseException e) {
                    // try the next pattern
                }
            }
        }
        return -1;
    }

    static long millis(String text) {
        long ms = parse(text);
        return ms < 0 ? 0 : ms;
    }

    static LocalDate date(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Age from the birthday to the given moment: "1岁2个月3天", "2个月", "3天" or "出生". */
    static String age(String birthday, long atMs) {
        long born = parse(birthday);
        if (born < 0) {
            return "";
        }
        Period p = Period.between(date(born), date(atMs));
        if (p.isNegative()) {
            return "未出生";
        }
        StringBuilder sb = new StringBuilder();
        if (p.getYears() > 0) {
            sb.append(p.getYears()).append("岁");
        }
        if (p.getMonths() > 0) {
            sb.append(p.getMonths()).append("个月");
        }
        if (p.getDays() > 0) {
            sb.append(p.getDays()).append("天");
        }
        return sb.length() == 0 ? "出生" : sb.toString();
    }

    /** Age in months (with the fraction) from the birthday to the given moment. */
    static double months(String birthday, long atMs) {
        double days = (atMs - millis(birthday)) / 86400000.0;
        return Math.round(days / 30.4375 * 10) / 10.0;
    }

    static String constellation(String date) {
        long ms = parse(date);
        if (ms < 0) {
            return "";
        }
        LocalDate d = date(ms);
        int md = d.getMonthValue() * 100 + d.getDayOfMonth();
        int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        String[] names = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        for (int i = starts.length - 1; i >= 0; i--) {
            if (md >= starts[i]) {
                return names[i];
            }
        }
        return "摩羯座";
    }

    // ---- the vaccine schedule ----

    /**
     * Reads vaccines.txt (age in months|age label|vaccine|dose number|doses|site|amount|type|what it
     * prevents) from the class path, else from stubs/server under the working directory or
     * under the stub.home system property.
     */
    private static List<Vaccine> loadSchedule() {
        List<Vaccine> list = new ArrayList<>();
        try (InputStream in = openSchedule()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                Vaccine v = new Vaccine();
                v.id = String.valueOf(list.size() + 1);
                v.months = Integer.parseInt(f[0].trim());
                v.ageLabel = f[1];
                v.name = f[2];
                v.num = f[3];
                v.sum = f[4];
                v.part = f[5];
                v.dose = f[6];
                v.type = f[7];
                v.content = f[8];
                list.add(v);
            }
        } catch (IOException e) {
            throw new IllegalStateException("vaccines.txt of the stand-in server can't be read", e);
        }
        return list;
    }

    private static InputStream openSchedule() throws IOException {
        InputStream in = Store.class.getResourceAsStream("vaccines.txt");
        if (in != null) {
            return in;
        }
        File file = new File(System.getProperty("stub.home", "stubs/server"), "vaccines.txt");
        if (!file.exists()) {
            file = new File(System.getProperty("user.dir"), "stubs/server/vaccines.txt");
        }
        return new FileInputStream(file);
    }
}
