// Stand-in for the app's server (app.php), which can't be had: its in-memory state (users, sessions,
// SMS codes, orders, wallet records, messages, uploaded files), the reference lists read from
// reference.json and the JSON views that the app's model classes read (Gson maps by field name).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Data {
    static final String OK = "200", PHONE = "102", PASSWORD = "404", CODE = "405", AUTH = "401",
            BAD = "400", FORBIDDEN = "403", BALANCE = "402", UNPAID = "406", CONFLICT = "409", UNKNOWN = "501",
            EMPTY = "204";
    static final int OPEN = 0, CHAT = 1, DONE = 2, CANCELLED = 3;
    static final long ORDER_WAIT = 300, INVITE_WAIT = 60, TRIAL = 60, LISTEN_FEE = 100, SMS_VALID = 600;
    /** A chat shorter than this counts as holding no messages (they live in the IM service, not here). */
    static final long RECORD_SECS = 5;
    static final String INCOME = "income", RECHARGE = "recharge", WITHDRAW = "withdraw";
    /** Keys of the user view (ChatUserInfo), in the order that party() maps them to prefixed keys. */
    static final String[] INFO = {"userId", "userImg", "userNickName", "sex", "ageName", "city", "hpNum", "hpRate",
            "ifAutonym", "voiceInf", "voiceSecs", "textInf", "hobbyTopic", "userPrice", "phone"};

    static final class User {
        String uid, phone = "", password, walletPassword, ticket, imToken, loginType = "0";
        String nick = "", img = "", sex = "", birthday = "", constellation = "", city = "", cityCode = "";
        String price, textInf = "", voiceInf = "", voiceSecs = "", hobbyTopic = "";
        String realStatus = "-1", realName = "", cardNo = "", handlePic = "", face = "", noface = "";
        String aliStatus = "0", aliAccount = "";
        long balance, income, totalIn, totalOut, phonePermitUntil; // money in fen, times in seconds
        boolean online;
        final Map<String, String[]> channels = new LinkedHashMap<>(); // channelId -> {openId, nickName}
        final Set<String> follows = new LinkedHashSet<>();
        final List<String[]> records = new ArrayList<>(); // {kind, msg, fen, time}
        final List<Msg> messages = new ArrayList<>();
    }

    static final class Order {
        String no, type, topic = "", title = "", applyUid, acceptUid = "", sendSex = "", sendAge = "", sendCity = "";
        long amount, addMoney, paid, created, startTime, endTime, pausedAt, stoppedSecs, minutes;
        int state = OPEN;
        String addState = "0", autoState = "0"; // 0 none, 1 asked, 2 given up, 3 agreed, 4 refused
        String chatType = "0"; // of an invitation: "1" voice, "0" text
        String quitter = "", logoutReason = "", applyRating = "", acceptRating = "", disputeStatus = "";
        String applyListen = "", acceptListen = "";
        boolean rateNeeded, settled; // settled: paid out to the receiver or refunded
        final Set<String> candidates = new LinkedHashSet<>(), listeners = new LinkedHashSet<>(),
                likes = new LinkedHashSet<>(), opened = new LinkedHashSet<>();
        final List<String[]> comments = new ArrayList<>(); // {uid, content, time}
        final List<Map<String, Object>> transcript = new ArrayList<>(); // the parties' IM messages (ChatMessage2)
    }

    static final class Msg {
        final String type; // "1" interaction, "2" system
        final Map<String, Object> view;
        boolean read;

        Msg(String type, Map<String, Object> view) {
            this.type = type;
            this.view = view;
        }
    }

    static final class Upload {
        final String name, contentType;
        final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tickets = new HashMap<>();
    final Map<String, User> replaced = new HashMap<>(); // tickets that a newer login replaced
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, expiry}
    final Map<String, Upload> files = new HashMap<>();
    final List<String> reports = new ArrayList<>();
    final JsonObject ref;
    final Random random = new SecureRandom();
    String baseUrl = "";
    private int nextUid = 100000, nextOrder, nextFile;

    /** An empty store at the same address that goes on numbering users, orders and files. */
    Data fresh() {
        Data d = new Data();
        d.baseUrl = baseUrl;
        d.nextUid = nextUid;
        d.nextOrder = nextOrder;
        d.nextFile = nextFile;
        return d;
    }

    Data() {
        ref = loadReference();
    }

    // ---- reference data ----

    private static JsonObject loadReference() {
        // stubs/server/reference.json, copied to the class path by the build
        InputStream in = Data.class.getResourceAsStream("/server/reference.json");
        if (in == null) {
            throw new IllegalStateException("server: reference.json not found on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("server: cannot read reference.json", e);
        }
    }

    String refString(String object, String key) {
        JsonElement e = ref.getAsJsonObject(object).get(key);
        return e == null ? "" : e.getAsString();
    }

    List<JsonObject> cities() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : ref.getAsJsonArray("provinces")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList")) {
                list.add(c.getAsJsonObject());
            }
        }
        return list;
    }

    /** City name for a city code of the reference list; an unknown value is taken as the name. */
    String cityName(String codeOrName) {
        for (JsonObject c : cities()) {
            if (c.get("cityCode").getAsString().equals(codeOrName)) {
                return c.get("cityName").getAsString();
            }
        }
        return codeOrName;
    }

    /** Code of the province that holds the city code, "" for none. */
    String provinceOf(String cityCode) {
        for (JsonElement p : ref.getAsJsonArray("provinces")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList")) {
                if (c.getAsJsonObject().get("cityCode").getAsString().equals(cityCode)) {
                    return p.getAsJsonObject().get("provinceCode").getAsString();
                }
            }
        }
        return "";
    }

    /** {ageCode, ageName} of the generation the birth date falls in, e.g. 1992-03-05 gives 90后. */
    String[] age(User u) {
        if (u.birthday.length() >= 4 && u.birthday.substring(0, 4).matches("\\d{4}")) {
            int decade = Integer.parseInt(u.birthday.substring(0, 4)) / 10 * 10;
            for (JsonElement e : ref.getAsJsonArray("ages")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("decade").getAsInt() == decade) {
                    return new String[]{a.get("ageCode").getAsString(), a.get("ageName").getAsString()};
                }
            }
        }
        return new String[]{"", ""};
    }

    // ---- accounts and sessions ----

    User newUser() {
        User u = new User();
        u.uid = String.valueOf(++nextUid);
        u.price = refString("rules", "defaultPrice");
        users.put(u.uid, u);
        long credit = Long.parseLong(refString("rules", "welcomeCreditFen"));
        if (credit > 0) {
            u.balance += credit;
            record(u, RECHARGE, "新用户赠送", credit);
        }
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User user(String uid) {
        User u = uid == null ? null : users.get(uid);
        refuse(u == null, BAD, "用户不存在");
        return u;
    }

    /** A new ticket and IM token; the previous ticket of the user stops working. */
    Map<String, Object> login(User u, String loginType) {
        if (u.ticket != null) {
            tickets.remove(u.ticket);
            replaced.put(u.ticket, u);
        }
        u.ticket = hex(16);
        u.imToken = "im_" + u.uid + "_" + hex(8);
        u.loginType = loginType;
        u.online = true;
        tickets.put(u.ticket, u);
        return session(u);
    }

    void logout(User u) {
        tickets.remove(u.ticket);
        u.ticket = null;
        u.online = false;
    }

    /** headerFlag "1": the avatar passed review (no reviewer here); other values make the app ask for a real one. */
    Map<String, Object> session(User u) {
        return map("uid", u.uid, "ticket", u.ticket, "userToken", u.imToken, "loginType", u.loginType,
                "headerFlag", "1");
    }

    User auth(String uid, String ticket) {
        User u = ticket == null ? null : tickets.get(ticket);
        refuse(u == null || !u.uid.equals(uid), AUTH, "登录已失效，请重新登录");
        return u;
    }

    void sendSms(String phone, String serviceId) {
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(phone, new String[]{code.toString(), String.valueOf(now() + SMS_VALID)});
        System.out.println("[server] SMS " + serviceId + " to " + phone + ": code " + code);
    }

    /** Checks and spends the code last sent to the phone. */
    void useSms(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        refuse(sent == null || Long.parseLong(sent[1]) < now() || !sent[0].equals(code), CODE, "验证码错误或已过期");
        smsCodes.remove(phone);
    }

    // ---- wallet and messages ----

    void charge(User u, long fen) {
        refuse(fen < 0, BAD, "金额错误");
        refuse(u.balance < fen, BALANCE, "余额不足，请先充值");
        u.balance -= fen;
        u.totalOut += fen;
    }

    void refund(User u, long fen, String why) {
        if (fen > 0) {
            u.balance += fen;
            u.totalOut -= fen;
            record(u, RECHARGE, why, fen);
            system(u, "退款通知", why, fen);
        }
    }

    void earn(User u, long fen, String why) {
        if (fen > 0) {
            u.income += fen;
            u.totalIn += fen;
            record(u, INCOME, why, fen);
            system(u, "收入通知", why, fen);
        }
    }

    void record(User u, String kind, String msg, long fen) {
        u.records.add(new String[]{kind, msg, String.valueOf(fen), String.valueOf(now())});
    }

    void system(User u, String title, String content, long fen) {
        u.messages.add(new Msg("2", map("typeid", "201", "title", title, "content", content,
                "price", fen == 0 ? "" : yuan(fen), "time", String.valueOf(now()))));
    }

    /** An interaction message (101 like, 102 comment, 103 listen) to both parties of the order. */
    void interaction(Order o, User actor, String typeid, String content, long fen) {
        User a = users.get(o.applyUid), b = users.get(o.acceptUid);
        for (User to : new User[]{a, b}) {
            if (to != null && to != actor) {
                to.messages.add(new Msg("1", map("typeid", typeid, "title", title(o), "content", content,
                        "img", actor.img, "nickname", actor.nick, "price", fen == 0 ? "" : yuan(fen),
                        "time", String.valueOf(now()), "topicName", o.topic,
                        "applyImg", a.img, "applyNickname", a.nick, "applySex", a.sex,
                        "acceptImg", b == null ? "" : b.img, "acceptNickname", b == null ? "" : b.nick,
                        "acceptSex", b == null ? "" : b.sex)));
            }
        }
    }

    int unread(User u, String type) {
        int n = 0;
        for (Msg m : u.messages) {
            if (!m.read && m.type.equals(type)) {
                n++;
            }
        }
        return n;
    }

    String saveFile(User owner, AppServer.Call c, String part) {
        Upload up = c.files.get(part);
        if (up == null) {
            return null;
        }
        String ext = up.name.lastIndexOf('.') >= 0 ? up.name.substring(up.name.lastIndexOf('.')) : "";
        String id = owner.uid + "_" + (++nextFile) + "_" + part + ext.replaceAll("[^.A-Za-z0-9]", "");
        files.put(id, up);
        return baseUrl + "files/" + id;
    }

    // ---- orders ----

    Order newOrder(String type, User payer) {
        Order o = new Order();
        o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++nextOrder);
        o.type = type;
        o.applyUid = payer.uid;
        o.created = now();
        orders.put(o.no, o);
        return o;
    }

    Order order(String no) {
        Order o = no == null ? null : orders.get(no);
        refuse(o == null, BAD, "订单不存在");
        return o;
    }

    /** Cancels, with a refund, the orders and invitations nobody took in time. */
    void sweep() {
        for (Order o : orders.values()) {
            if (o.state == OPEN && now() - o.created > ("1".equals(o.type) ? ORDER_WAIT : INVITE_WAIT)) {
                o.state = CANCELLED;
                o.endTime = now();
                refund(users.get(o.applyUid), o.paid, "订单" + o.no + "超时未开始，款项已退回");
                o.settled = true;
            }
        }
    }

    static boolean involved(Order o, User u) {
        return u.uid.equals(o.applyUid) || u.uid.equals(o.acceptUid);
    }

    static String title(Order o) {
        return o.title.isEmpty() ? o.topic : o.title;
    }

    /** Seconds chatted: from the start to the end (or now), less the paused time. */
    static long chatSecs(Order o) {
        if (o.startTime == 0) {
            return 0;
        }
        long end = o.endTime > 0 ? o.endTime : now();
        long paused = o.stoppedSecs + (o.pausedAt > 0 ? end - o.pausedAt : 0);
        return Math.max(0, end - o.startTime - paused);
    }

    /** Ratings that others gave the user: {very satisfied "2", satisfied "3", refused "4", all}. */
    int[] stats(User u) {
        int[] s = new int[4];
        for (Order o : orders.values()) {
            String r = u.uid.equals(o.acceptUid) ? o.applyRating : u.uid.equals(o.applyUid) ? o.acceptRating : "";
            if (r.matches("[234]")) {
                s[r.charAt(0) - '2']++;
                s[3]++;
            }
        }
        return s;
    }

    // ---- views ----

    /** Share of "very satisfied" ratings in percent, "0" without ratings. */
    static String rate(int[] stats) {
        return String.valueOf(stats[3] == 0 ? 0 : stats[0] * 100 / stats[3]);
    }

    /** ChatUserInfo; the phone and the unread counts only for the user's own view. */
    Map<String, Object> info(User u, User viewer) {
        int[] s = stats(u);
        boolean self = viewer != null && viewer.uid.equals(u.uid);
        return map("userId", u.uid, "userImg", u.img, "userNickName", u.nick, "sex", u.sex,
                "ifAutonym", "3".equals(u.realStatus) ? "1" : "0", "ageName", age(u)[1], "city", u.city,
                "textInf", u.textInf, "voiceInf", u.voiceInf, "voiceSecs", u.voiceSecs, "hobbyTopic", u.hobbyTopic,
                "userPrice", u.price, "hpNum", String.valueOf(s[0]), "hpRate", rate(s),
                "phone", self ? u.phone : "", "age", u.birthday, "constellation", u.constellation,
                "xiTnum", self ? String.valueOf(unread(u, "2")) : "", "huDnum", self ? String.valueOf(unread(u, "1")) : "");
    }

    /** Copies the user view into m under other names: keys[i] receives INFO[i]. */
    void party(Map<String, Object> m, User u, User viewer, String... keys) {
        Map<String, Object> info = u == null ? null : info(u, viewer);
        for (int i = 0; i < keys.length; i++) {
            m.put(keys[i], info == null ? "" : info.get(INFO[i]));
        }
    }

    // ---- helpers ----

    /** Refuses the call with the code and message when the condition holds. */
    static void refuse(boolean when, String code, String message) {
        if (when) {
            throw new AppServer.ApiError(code, message);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Fen as yuan without trailing zeros: 500 gives "5", 1250 gives "12.5". */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    /** Fen as yuan with two decimals, for wallet figures. */
    static String money(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    /** One page, 1-based; the size defaults to 10. */
    static <T> List<T> page(List<T> all, String pageIndex, String pageSize) {
        int p = Math.max(1, toInt(pageIndex, 1)), n = Math.max(1, toInt(pageSize, 10));
        int from = Math.min(all.size(), (p - 1) * n);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static <T> List<T> newestFirst(List<T> list) {
        Collections.reverse(list);
        return list;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String digest(String algorithm, String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hash(String password) {
        return digest("SHA-256", "server:" + password);
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
