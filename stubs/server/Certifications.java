// Stand-in for the app's server (app.php), which can't be had: the voice-actor and consultant
// certification of version B (S_11_01..05) and the recording of a voice chat (S_11_06, kept by
// Recordings when the chat ends; playUrl and fileUrl both name it). Each user
// has at most one application of each type ("1" voice actor, "2" consultant); a sent application
// waits for review ("1"), as nothing here reviews it.
package server;

import server.AppServer.Call;
import server.Data.Order;
import server.Data.User;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static server.Data.map;
import static server.Data.refuse;

final class Certifications {
    private static final Map<Data, Certifications> BY_STORE = new WeakHashMap<>();

    /** The certifications of the store; a reset store starts with none. */
    static synchronized Certifications of(Data store) {
        return BY_STORE.computeIfAbsent(store, Certifications::new);
    }

    /** One application: its status and the fields the forms read back. */
    private static final class Application {
        String status = "1", phone = "", explain = "", level = "", recordSeconds = "";
        String photo = "", record = "", leftPhoto = "", rightPhoto = "";
    }

    private final Data d;
    private final Map<String, Application> applications = new HashMap<>(); // uid + ":" + type

    private Certifications(Data d) {
        this.d = d;
    }

    private static String type(Call c) {
        String type = c.need("type");
        refuse(!type.equals("1") && !type.equals("2"), Data.BAD, "认证类型错误");
        return type;
    }

    private static String status(Application a) {
        return a == null ? "4" : a.status;
    }

    /** S_11_01: a user with a bound phone may apply; each status "4" until an application is sent. */
    Object status(Call c) {
        User me = c.me();
        return map("qualified", me.phone.isEmpty() ? "0" : "1",
                "voiceStatus", status(applications.get(me.uid + ":1")),
                "psyStatus", status(applications.get(me.uid + ":2")));
    }

    /** S_11_02: the user's application of the type. */
    Object detail(Call c) {
        Application a = applications.get(c.me().uid + ":" + type(c));
        refuse(a == null, Data.CONFLICT, "尚未提交认证");
        return map("phone", a.phone, "explain", a.explain, "recordSeconds", a.recordSeconds, "level", a.level,
                "photoPath", a.photo, "recordPath", a.record,
                "leftPhotoUrl", a.leftPhoto, "rightPhotoUrl", a.rightPhoto, "recordUrl", a.record);
    }

    /** S_11_03 (first) and S_11_04 (update): the form with its files. */
    Object submit(Call c, boolean update) {
        User me = c.me();
        String type = type(c);
        String key = me.uid + ":" + type;
        Application a = applications.get(key);
        if (update) {
            refuse(a == null, Data.CONFLICT, "尚未提交认证");
            refuse("1".equals(a.status), Data.CONFLICT, "审核中，不可修改");
            refuse("2".equals(a.status), Data.CONFLICT, "已认证");
        } else {
            refuse(a != null, Data.CONFLICT, "已提交过认证");
            a = new Application();
        }
        String phone = c.need("phone");
        refuse(!phone.matches("1\\d{10}"), Data.PHONE, "手机号格式错误");
        int seconds = Data.toInt(c.need("recordSeconds"), -1);
        refuse(seconds < 20 || seconds > 60, Data.BAD, "录音时长应为20到60秒");
        String level = "";
        if (type.equals("2")) {
            level = c.need("level");
            refuse(!level.matches("[123]"), Data.BAD, "技能等级错误");
        }
        // A first application needs every file; an update replaces those it marks as changed.
        String photo = file(c, me, "photo", type.equals("1"), !update || "1".equals(c.str("photoFlag")), a.photo);
        String left = file(c, me, "leftPhoto", type.equals("2"), !update || "1".equals(c.str("leftPhotoChanged")), a.leftPhoto);
        String right = file(c, me, "rightPhoto", false, !update || "1".equals(c.str("rightPhotoChanged")), a.rightPhoto);
        boolean recordChanged = !update || "1".equals(c.str(type.equals("1") ? "recordFlag" : "recordChanged"));
        String record = file(c, me, "record", true, recordChanged, a.record);
        a.photo = photo;
        a.leftPhoto = left;
        a.rightPhoto = right;
        a.record = record;
        a.phone = phone;
        a.explain = c.str("explain");
        a.recordSeconds = String.valueOf(seconds);
        a.level = level;
        a.status = "1";
        applications.put(key, a);
        System.out.println("[server] certification " + type + " of " + me.uid + (update ? " updated" : " sent") + ", waiting for review");
        c.msg = "提交成功，请等待审核";
        return null;
    }

    /** The address of the uploaded part; the kept one when unchanged; a needed part must be there. */
    private String file(Call c, User me, String part, boolean needed, boolean changed, String kept) {
        if (changed && c.files.containsKey(part)) {
            return d.saveFile(me, c, part);
        }
        String url = changed ? "" : kept;
        refuse(needed && url.isEmpty(), Data.BAD, "record".equals(part) ? "请录制自己的声音" : "请上传照片后重试");
        return url;
    }

    /** S_11_05: the example picture of the type, a plain picture the server keeps under files/. */
    Object example(Call c) {
        c.me();
        String id = "example_" + type(c) + ".png";
        if (!d.files.containsKey(id)) {
            d.files.put(id, new Data.Upload(id, "image/png", png(id.contains("1") ? 0xFC769A : 0x50DFC0)));
        }
        return d.baseUrl + "files/" + id;
    }

    /** S_11_06: the recording of a voice chat, for its parties and those who paid to listen. */
    Object voice(Call c) {
        User me = c.me();
        Order o = d.order(c.need("orderNo"));
        refuse(!Data.involved(o, me) && !o.listeners.contains(me.uid), Data.FORBIDDEN, "请先支付收听");
        String url = Recordings.address(d, o);
        refuse(url == null, Data.CONFLICT, "这段聊天没有录音");
        return map("playUrl", url, "fileUrl", url);
    }

    /** A 64 x 64 picture of one colour. */
    private static byte[] png(int rgb) {
        int w = 64;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int at = y * (1 + 3 * w) + 1 + 3 * x;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = deflater.deflate(buf);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v}, 0, 4);
    }
}
