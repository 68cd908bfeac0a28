// Stand-in for the app's server (POST app.php on the app's coded host), which can't be had: a small
// working replacement on the JDK HTTP server, bound to 127.0.0.1, state in memory. Every call is
// POST /app.php, form-urlencoded or multipart, with serviceId, uid, ticket and data (the request
// model as JSON). The reply is the envelope that com.elrivo.social.api.ApiResponse reads:
// {"code":"200","msg":"...","data":...}; failures use other codes (see Data: 102 phone, 404 password,
// 405 SMS code, 401 missing or stale session, 400 bad request, 402 balance, 403 not allowed,
// 406 third-party payment unpaid, 409 wrong state, 501 unknown serviceId, 204 an empty ranking or
// friends list). SMS codes go to stdout.
// Uploads are served back under <baseUrl>files/.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppServer {
    private final HttpServer http;
    private Data data = new Data();
    private Accounts accounts = new Accounts(data);
    private Orders orders = new Orders(data);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        data.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/app.php", this::serveApi);
        http.createContext("/files/", this::serveFile);
        http.start();
    }

    /** Starts on the port, 0 for any free one. */
    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the base URL for the app's ApiClient. */
    public String baseUrl() {
        return data.baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets every account, order and record; new ones get numbers not given out before. */
    public synchronized void reset() {
        data = data.fresh();
        accounts = new Accounts(data);
        orders = new Orders(data);
    }

    /** The SMS code last sent to the phone and not yet used, as the log prints it; null if none. */
    public String smsCode(String phone) {
        String[] sent = data.smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    public static void main(String[] args) {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] app server stand-in listening on " + server.baseUrl());
    }

    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its fields, the parsed data and the uploaded files. */
    static final class Call {
        String sid, uid, ticket, userAgent, msg = "success";
        JsonObject data = new JsonObject();
        final Map<String, Data.Upload> files = new HashMap<>();
        private final Data store;
        private Data.User me;

        Call(Data store) {
            this.store = store;
        }

        /** The signed-in user; refuses the call (401) without a valid uid and ticket. */
        Data.User me() {
            if (me == null) {
                me = store.auth(uid, ticket);
            }
            return me;
        }

        /** A data field as text, "" when missing or null. */
        String str(String key) {
            return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString().trim() : "";
        }

        String need(String key) {
            String v = str(key);
            if (v.isEmpty()) {
                throw new ApiError(Data.BAD, "缺少参数 " + key);
            }
            return v;
        }

        /** A whole number of fen. */
        long fen(String key) {
            try {
                long v = Long.parseLong(need(key));
                if (v < 0) {
                    throw new NumberFormatException();
                }
                return v;
            } catch (NumberFormatException e) {
                throw new ApiError(Data.BAD, "金额错误");
            }
        }
    }

    private Object dispatch(Call c) {
        switch (c.sid) {
            case "S_01_01": return accounts.topics();
            case "S_01_02": return data.ref.get("provinces");
            case "S_01_03": return data.ref.get("labels");
            case "S_01_04": return accounts.ages();
            case "S_01_05": return Data.array(data.cities());
            case "S_01_06": return accounts.version(c);
            case "S_01_07": return data.ref.get("campaign");
            case "S_02_01": case "S_02_31": case "S_02_32": case "S_02_33": case "S_02_34": return accounts.sendSms(c);
            case "S_02_02": return accounts.register(c);
            case "S_02_03": return accounts.login(c);
            case "S_02_04": return accounts.detail(c);
            case "S_02_05": return accounts.updateProfile(c);
            case "S_02_08": case "S_02_10": return accounts.submitRealName(c);
            case "S_02_09": return accounts.realNameInfo(c);
            case "S_02_11": return accounts.friends(c);
            case "S_02_12": return accounts.follow(c, true);
            case "S_02_13": return accounts.follow(c, false);
            case "S_02_14": return accounts.resetPassword(c);
            case "S_02_15": return accounts.followState(c);
            case "S_02_16": return accounts.logout(c);
            case "S_02_17": return accounts.changePassword(c);
            case "S_02_18": return accounts.changePhone(c);
            case "S_02_19": return accounts.checkPassword(c);
            case "S_02_20": return accounts.checkOldPhone(c);
            case "S_02_23": return accounts.bindPhone(c);
            case "S_02_24": return accounts.walletPassword(c);
            case "S_02_26": return accounts.channels(c);
            case "S_02_27": return accounts.bindChannel(c);
            case "S_02_28": return accounts.writeInfo(c);
            case "S_02_29": return accounts.channelLogin(c);
            case "S_02_30": return accounts.unbindChannel(c);
            case "S_02_35": return accounts.phoneState(c);
            case "S_02_37": return accounts.wallet(c);
            case "S_02_39": return accounts.image(c);
            case "S_02_40": return accounts.autoLogin(c);
            case "S_02_41": return accounts.reportOrder(c);
            case "S_02_42": return accounts.feedback(c);
            case "S_02_44": return accounts.reportUser(c);
            case "S_03_02": return orders.publish(c);
            case "S_03_03": return orders.invite(c);
            case "S_03_04": return orders.grab(c);
            case "S_03_05": return orders.pick(c);
            case "S_03_06": return orders.responders(c);
            case "S_03_07": return orders.rate(c);
            case "S_03_08": return orders.openOrders(c);
            case "S_03_09": return orders.onlineUsers(c);
            case "S_03_10": return orders.recorded(c);
            case "S_03_11": return orders.ranking(c);
            case "S_03_12": return orders.payListen(c);
            case "S_03_13": return orders.myListened(c);
            case "S_03_14": return orders.comment(c);
            case "S_03_15": return orders.comments(c);
            case "S_03_16": return orders.like(c);
            case "S_03_23": return orders.answer(c, true);
            case "S_03_25": return orders.transcript(c);
            case "S_03_26": return orders.likeState(c);
            case "S_03_28": return orders.invitations(c);
            case "S_03_29": return orders.userOrders(c);
            case "S_03_30": return orders.summary(c);
            case "S_03_31": return orders.acceptInvitation(c);
            case "S_03_32": return orders.finish(c);
            case "S_03_33": return orders.detail(c);
            case "S_03_37": return orders.listenState(c);
            case "S_03_40": return orders.recordState(c);
            case "S_03_41": return orders.cancel(c);
            case "S_03_42": return orders.ask(c, true);
            case "S_03_43": return orders.answer(c, false);
            case "S_03_44": return orders.callOrder(c);
            case "S_03_45": return orders.pause(c, true);
            case "S_03_46": return orders.pause(c, false);
            case "S_03_47": return orders.timeSettings(c);
            case "S_03_48": return orders.open(c);
            case "S_03_49": return accounts.messages(c);
            case "S_03_50": return orders.chargeMinute(c);
            case "S_03_51": return orders.ask(c, false);
            case "S_04_05": return accounts.records(c, Data.INCOME);
            case "S_04_06": return accounts.online(c);
            case "S_04_07": return accounts.imToken(c);
            case "S_05_01": return orders.myTopics(c);
            case "S_05_02": return orders.myReviews(c);
            case "S_05_03": return orders.reviewCounts(c);
            case "S_06_04": return orders.readReceipt(c);
            case "S_06_10": return orders.imMessage(c);
            case "S_08_01": case "S_08_02": case "S_08_17": return accounts.thirdPartyPay(c);
            case "S_08_08": return accounts.bindAlipay(c);
            case "S_08_10": return accounts.withdraw(c, false);
            case "S_08_11": return accounts.authStatus(c);
            case "S_08_15": return accounts.withdraw(c, true);
            case "S_08_16": return data.ref.get("payChannels");
            case "S_08_18": return accounts.records(c, Data.WITHDRAW);
            case "S_08_19": return accounts.records(c, Data.RECHARGE);
            // version B: user home page, experts
            case "S_08_20": return Blacklists.of(data).state(c);
            case "S_08_21": return Blacklists.of(data).set(c, true);
            case "S_08_22": return Blacklists.of(data).set(c, false);
            // version B: certifications, listening
            case "S_11_01": return Certifications.of(data).status(c);
            case "S_11_02": return Certifications.of(data).detail(c);
            case "S_11_03": return Certifications.of(data).submit(c, false);
            case "S_11_04": return Certifications.of(data).submit(c, true);
            case "S_11_05": return Certifications.of(data).example(c);
            case "S_11_06": return Certifications.of(data).voice(c);
            default: throw new ApiError(Data.UNKNOWN, "unknown serviceId");
        }
    }

    // ---- HTTP ----

    private synchronized void serveApi(HttpExchange ex) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        Call c = new Call(data);
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new ApiError(Data.BAD, "POST only");
            }
            parse(ex, c);
            data.sweep();
            Object result = dispatch(c);
            reply.put("code", Data.OK);
            reply.put("msg", c.msg);
            // an empty list goes out as no data, which the screens show as their empty view
            boolean empty = result instanceof java.util.Collection ? ((java.util.Collection<?>) result).isEmpty()
                    : result instanceof com.google.gson.JsonArray && ((com.google.gson.JsonArray) result).size() == 0;
            reply.put("data", empty ? null : result);
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("code", "500");
            reply.put("msg", "服务器内部错误");
        }
        System.out.println("[server] " + c.sid + " uid=" + c.uid + " -> " + reply.get("code") + " " + reply.get("msg"));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void serveFile(HttpExchange ex) throws IOException {
        Data.Upload up = data.files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        if (up == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, up.contentType, up.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(HttpExchange ex, Call c) throws IOException {
        Headers h = ex.getRequestHeaders();
        byte[] body = readAll(ex.getRequestBody());
        String type = h.getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && boundary.find()) {
            multipart(body, boundary.group(1), fields, c.files);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        c.sid = fields.containsKey("serviceId") ? fields.get("serviceId") : "";
        // The app also sends the session as headers (AuthInterceptor); the form fields come first.
        c.uid = fields.containsKey("uid") ? fields.get("uid") : h.getFirst("uid");
        c.ticket = fields.containsKey("ticket") ? fields.get("ticket") : h.getFirst("ticket");
        c.userAgent = h.getFirst("User-Agent");
        String json = fields.get("data");
        if (json != null && !json.trim().isEmpty()) {
            try {
                c.data = JsonParser.parseString(json).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(Data.BAD, "data 不是 JSON 对象");
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Data.Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // past the delimiter and its CRLF (or "--")
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = param(headers, "name"), filename = param(headers, "filename");
            Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(headers);
            if (name != null && filename != null) {
                files.put(name, new Data.Upload(filename, ct.find() ? ct.group(1).trim() : "application/octet-stream", content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String param(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
