// Stand-in for the app's server (app.php), which can't be had: accounts, sessions, SMS codes,
// profile and uploads, third-party logins, follows, reports, real-name check, wallet, records and
// messages, plus the reference lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import server.AppServer.ApiError;
import server.AppServer.Call;
import server.Data.User;

import static server.Data.map;
import static server.Data.refuse;

final class Accounts {
    private final Data d;

    Accounts(Data d) {
        this.d = d;
    }

    // ---- reference lists ----

    JsonElement topics() {
        return d.ref.get("topics");
    }

    JsonArray ages() {
        JsonArray list = new JsonArray();
        for (JsonElement e : d.ref.getAsJsonArray("ages")) {
            JsonObject a = new JsonObject();
            a.add("ageCode", e.getAsJsonObject().get("ageCode"));
            a.add("ageName", e.getAsJsonObject().get("ageName"));
            list.add(a);
        }
        return list;
    }

    /** needUpdate from the version in the User-Agent ("elrivo/1.0.0 ..."): 2 below the minimum, 1 below the latest. */
    Map<String, Object> version(Call c) {
        String ua = c.userAgent == null ? "" : c.userAgent;
        String client = ua.startsWith("elrivo/") ? ua.substring(7).split("[ (]")[0] : "";
        String need = "0";
        if (!client.isEmpty() && compare(client, d.refString("version", "minimum")) < 0) {
            need = "2";
        } else if (!client.isEmpty() && compare(client, d.refString("version", "latest")) < 0) {
            need = "1";
        }
        return map("needUpdate", need, "msg", need.equals("0") ? "" : d.refString("version", "msg"));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Data.toInt(x[i], 0) : 0, q = i < y.length ? Data.toInt(y[i], 0) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    // ---- SMS, register, log in ----

    /** S_02_01 register, S_02_31 reset, S_02_32 old phone, S_02_33 new phone, S_02_34 bind. */
    Object sendSms(Call c) {
        String phone = c.str("phone");
        refuse(!Data.digest("MD5", c.sid + phone).equals(c.str("key")), Data.BAD, "签名错误");
        checkPhoneFormat(phone);
        User owner = d.byPhone(phone);
        refuse((c.sid.equals("S_02_01") || c.sid.equals("S_02_33")) && owner != null, Data.PHONE, "该手机号已注册");
        refuse(c.sid.equals("S_02_31") && owner == null, Data.PHONE, "该手机号未注册");
        refuse(c.sid.equals("S_02_32") && !phone.equals(c.me().phone), Data.PHONE, "不是当前绑定的手机号");
        if (c.sid.equals("S_02_33") || c.sid.equals("S_02_34")) {
            c.me();
        }
        d.sendSms(phone, c.sid);
        c.msg = "验证码已发送";
        return null;
    }

    private static void checkPhoneFormat(String phone) {
        refuse(!phone.matches("1\\d{10}"), Data.PHONE, "手机号格式不正确");
    }

    private static void checkNewPassword(String password, String repeat) {
        refuse(password.length() < 6 || password.length() > 20, Data.PASSWORD, "密码需为6-20位");
        refuse(repeat != null && !repeat.equals(password), Data.PASSWORD, "两次输入的密码不一致");
    }

    private static boolean wrongPassword(User u, String password) {
        return u.password == null || !u.password.equals(Data.hash(password));
    }

    Object register(Call c) {
        String phone = c.str("phone"), password = c.str("password");
        checkPhoneFormat(phone);
        refuse(d.byPhone(phone) != null, Data.PHONE, "该手机号已注册");
        checkNewPassword(password, null);
        d.useSms(phone, c.str("code"));
        User u = d.newUser();
        u.phone = phone;
        u.password = Data.hash(password);
        c.msg = "注册成功";
        return d.login(u, "0");
    }

    Object login(Call c) {
        User u = d.byPhone(c.str("phone"));
        refuse(u == null, Data.PHONE, "该手机号未注册");
        refuse(wrongPassword(u, c.str("password")), Data.PASSWORD, "密码错误");
        return d.login(u, "0");
    }

    Object autoLogin(Call c) {
        User u = c.me();
        u.online = true;
        return d.session(u);
    }

    Object logout(Call c) {
        User kicked = c.ticket == null ? null : d.replaced.get(c.ticket);
        if (kicked != null && kicked.uid.equals(c.uid)) {
            d.replaced.remove(c.ticket); // the device that a newer login replaced signs off; that login stays
            return null;
        }
        d.logout(c.me());
        return null;
    }

    Object online(Call c) {
        c.me().online = true;
        return null;
    }

    Object imToken(Call c) {
        return map("value", c.me().imToken);
    }

    /** Third-party login (channel 1/2/3): the account bound to the openId, or a new one. */
    Object channelLogin(Call c) {
        String channel = c.need("channelId"), openId = c.need("openId");
        User u = channelOwner(channel, openId);
        if (u == null) {
            u = d.newUser();
            u.nick = c.str("nickName");
            u.img = c.str("userImg");
            u.channels.put(channel, new String[]{openId, c.str("nickName")});
        }
        return d.login(u, channel);
    }

    private User channelOwner(String channel, String openId) {
        for (User u : d.users.values()) {
            String[] bound = u.channels.get(channel);
            if (bound != null && bound[0].equals(openId)) {
                return u;
            }
        }
        return null;
    }

    // ---- passwords and phone ----

    Object resetPassword(Call c) {
        String phone = c.str("phone"), password = c.str("password");
        User u = d.byPhone(phone);
        refuse(u == null, Data.PHONE, "该手机号未注册");
        checkNewPassword(password, c.str("rePassword"));
        d.useSms(phone, c.str("code"));
        u.password = Data.hash(password);
        c.msg = "密码已重置";
        return null;
    }

    Object changePassword(Call c) {
        User me = c.me();
        refuse(wrongPassword(me, c.str("oldPassword")), Data.PASSWORD, "原密码错误");
        checkNewPassword(c.str("password"), c.str("rePassword"));
        me.password = Data.hash(c.str("password"));
        c.msg = "密码已修改";
        return null;
    }

    Object walletPassword(Call c) {
        String password = c.str("password");
        refuse(!password.matches("\\d{6}"), Data.PASSWORD, "支付密码需为6位数字");
        c.me().walletPassword = Data.hash(password);
        return null;
    }

    /** Change phone, way two: the login password allows the change for ten minutes. */
    Object checkPassword(Call c) {
        User me = c.me();
        refuse(!c.str("phone").equals(me.phone), Data.PHONE, "不是当前绑定的手机号");
        refuse(wrongPassword(me, c.str("password")), Data.PASSWORD, "密码错误");
        me.phonePermitUntil = Data.now() + 600;
        return null;
    }

    /** Change phone, way one: the code sent to the old phone allows the change for ten minutes. */
    Object checkOldPhone(Call c) {
        User me = c.me();
        refuse(!c.str("phone").equals(me.phone), Data.PHONE, "不是当前绑定的手机号");
        d.useSms(me.phone, c.str("code"));
        me.phonePermitUntil = Data.now() + 600;
        return null;
    }

    Object changePhone(Call c) {
        User me = c.me();
        refuse(me.phonePermitUntil < Data.now(), Data.FORBIDDEN, "请先验证原手机号或密码");
        String phone = c.str("phone");
        checkPhoneFormat(phone);
        refuse(d.byPhone(phone) != null, Data.PHONE, "该手机号已注册");
        d.useSms(phone, c.str("code"));
        me.phone = phone;
        me.phonePermitUntil = 0;
        c.msg = "手机号已更换";
        return null;
    }

    /** useful "0": the phone has an account (binding logs into it, no password); "1": a new phone. */
    Object phoneState(Call c) {
        c.me();
        return map("useful", d.byPhone(c.str("phone")) != null ? "0" : "1");
    }

    /**
     * Binds a phone to a third-party account. A phone that has an account takes over the
     * third-party bindings and its session is returned; a new phone needs a password.
     */
    Object bindPhone(Call c) {
        User me = c.me();
        String phone = c.str("phone");
        checkPhoneFormat(phone);
        refuse(!me.phone.isEmpty(), Data.CONFLICT, "已绑定手机号");
        User owner = d.byPhone(phone);
        if (owner == null) {
            checkNewPassword(c.str("password"), null);
        }
        d.useSms(phone, c.str("code"));
        if (owner != null) {
            owner.channels.putAll(me.channels);
            me.channels.clear();
            String loginType = me.loginType;
            d.logout(me);
            return d.login(owner, loginType);
        }
        me.phone = phone;
        me.password = Data.hash(c.str("password"));
        return d.session(me);
    }

    Object channels(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> e : c.me().channels.entrySet()) {
            list.add(map("channelId", e.getKey(), "openId", e.getValue()[0], "nickName", e.getValue()[1]));
        }
        return list;
    }

    Object bindChannel(Call c) {
        User me = c.me();
        String channel = c.need("channelId"), openId = c.need("openId");
        User owner = channelOwner(channel, openId);
        refuse(owner != null && owner != me, Data.CONFLICT, "该账号已绑定其他用户");
        me.channels.put(channel, new String[]{openId, c.str("nickName")});
        return null;
    }

    Object unbindChannel(Call c) {
        User me = c.me();
        String channel = c.need("channelId");
        refuse(!me.channels.containsKey(channel), Data.CONFLICT, "未绑定该账号");
        refuse(me.phone.isEmpty() && me.channels.size() == 1, Data.CONFLICT, "请先绑定手机号，至少保留一种登录方式");
        me.channels.remove(channel);
        return null;
    }

    // ---- profile ----

    Object detail(Call c) {
        User me = c.me();
        String id = c.str("userId");
        return d.info(id.isEmpty() ? me : d.user(id), me);
    }

    /** S_02_28, first profile: nick, sex, birthday, zodiac (constellation), city code and the avatar part userImg. */
    Object writeInfo(Call c) {
        User me = c.me();
        String nick = c.need("userNickName"), sex = c.need("sex");
        refuse(!sex.matches("[12]"), Data.BAD, "性别错误");
        String img = d.saveFile(me, c, "userImg");
        refuse(img == null && me.img.isEmpty(), Data.BAD, "请上传头像");
        me.nick = nick;
        me.sex = sex;
        me.birthday = c.need("birthday");
        me.constellation = c.str("constellation");
        setCity(me, c.need("city"));
        if (img != null) {
            me.img = img;
        }
        return null;
    }

    /** S_02_05: the fields sent (others stay), the avatar userImg and the voice intro voiceInf when flagged. */
    Object updateProfile(Call c) {
        User me = c.me();
        if (c.data.has("usePrice") && !c.str("usePrice").isEmpty()) {
            try {
                if (new java.math.BigDecimal(c.str("usePrice")).signum() < 0) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                throw new ApiError(Data.BAD, "价格错误");
            }
            me.price = c.str("usePrice");
        }
        if (!c.str("sex").isEmpty()) {
            refuse(!c.str("sex").matches("[12]"), Data.BAD, "性别错误");
            me.sex = c.str("sex");
        }
        if (!c.str("userNickName").isEmpty()) {
            me.nick = c.str("userNickName");
        }
        if (!c.str("age").isEmpty()) {
            me.birthday = c.str("age");
        }
        if (!c.str("city").isEmpty()) {
            setCity(me, c.str("city"));
        }
        if (!c.str("constellation").isEmpty()) {
            me.constellation = c.str("constellation");
        }
        if (c.data.has("hobbyTopic")) {
            me.hobbyTopic = c.str("hobbyTopic");
        }
        if (c.data.has("textInf")) {
            me.textInf = c.str("textInf");
        }
        if ("1".equals(c.str("isChangeImg"))) {
            String img = d.saveFile(me, c, "userImg");
            refuse(img == null, Data.BAD, "缺少头像文件 userImg");
            me.img = img;
        }
        if ("1".equals(c.str("isChangeVoice"))) {
            String voice = d.saveFile(me, c, "voiceInf");
            refuse(voice == null, Data.BAD, "缺少语音文件 voiceInf");
            me.voiceInf = voice;
            me.voiceSecs = c.str("voiceSecs");
        }
        c.msg = "资料已保存";
        return null;
    }

    private void setCity(User u, String codeOrName) {
        u.city = d.cityName(codeOrName);
        u.cityCode = codeOrName;
    }

    // ---- real name ----

    /** S_02_08 first submission, S_02_10 resubmission: name, ID number and the photos handlePic, face, noface. */
    Object submitRealName(Call c) {
        User me = c.me();
        refuse("3".equals(me.realStatus), Data.CONFLICT, "已完成实名认证");
        refuse(c.sid.equals("S_02_10") != "2".equals(me.realStatus), Data.CONFLICT, c.sid.equals("S_02_10") ? "没有被驳回的认证" : "认证已提交");
        String name = c.need("userRealName"), card = c.need("userCardNo");
        refuse(!c.files.containsKey("handlePic") || !c.files.containsKey("face") || !c.files.containsKey("noface"), Data.BAD, "请上传三张证件照片");
        me.realName = name;
        me.cardNo = card;
        me.handlePic = d.saveFile(me, c, "handlePic");
        me.face = d.saveFile(me, c, "face");
        me.noface = d.saveFile(me, c, "noface");
        // No reviewer here: the ID number's form decides (18 characters, check digit per GB 11643).
        me.realStatus = validId(card) ? "3" : "2";
        System.out.println("[server] real-name review of " + me.uid + ": " + ("3".equals(me.realStatus) ? "passed" : "rejected"));
        d.system(me, "实名认证", "3".equals(me.realStatus) ? "实名认证已通过" : "实名认证未通过：身份证号无效", 0);
        return null;
    }

    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    Object realNameInfo(Call c) {
        User me = c.me();
        refuse(!c.str("userId").isEmpty() && !c.str("userId").equals(me.uid), Data.FORBIDDEN, "只能查看自己的认证信息");
        return map("userRealName", me.realName, "userCardNo", me.cardNo, "handlePic", me.handlePic,
                "face", me.face, "noface", me.noface);
    }

    /** An uploaded image (by its URL) as base64. */
    Object image(Call c) {
        c.me();
        String url = c.need("imgUrl");
        String id = url.substring(url.lastIndexOf('/') + 1);
        Data.Upload up = d.files.get(id);
        refuse(up == null, Data.BAD, "图片不存在");
        return Base64.getEncoder().encodeToString(up.bytes);
    }

    Object authStatus(Call c) {
        User me = c.me();
        return map("realStatus", me.realStatus, "realName", me.realName, "aliStatus", me.aliStatus, "account", me.aliAccount);
    }

    Object bindAlipay(Call c) {
        User me = c.me();
        refuse(!"3".equals(me.realStatus), Data.FORBIDDEN, "请先完成实名认证");
        refuse(!c.str("realName").equals(me.realName), Data.BAD, "姓名与实名认证不一致");
        me.aliAccount = c.need("account");
        me.aliStatus = "1";
        return null;
    }

    // ---- follows, friends, reports, feedback ----

    Object follow(Call c, boolean on) {
        User me = c.me();
        User target = d.user(c.need("friendId"));
        refuse(target == me, Data.BAD, "不能关注自己");
        if (on && me.follows.add(target.uid)) {
            d.system(target, "新粉丝", me.nick + " 关注了你", 0);
        } else if (!on) {
            me.follows.remove(target.uid);
        }
        return null;
    }

    /** isFun "1" when userId (the caller by default) follows friendId. */
    Object followState(Call c) {
        User me = c.me();
        User from = c.str("userId").isEmpty() ? me : d.user(c.str("userId"));
        return map("isFun", from.follows.contains(c.need("friendId")) ? "1" : "0");
    }

    /** type "0" followed by me, "1" my fans, "2" both. */
    Object friends(Call c) {
        User me = c.me();
        String type = c.str("type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : d.users.values()) {
            boolean following = me.follows.contains(u.uid), fan = u.follows.contains(me.uid);
            if (type.equals("0") ? following : type.equals("1") ? fan : following && fan) {
                Map<String, Object> info = d.info(u, me);
                list.add(map("userId", u.uid, "userImg", u.img, "userNickName", u.nick, "userSex", u.sex,
                        "ageName", info.get("ageName"), "city", u.city, "hpNum", info.get("hpNum"),
                        "hpRate", info.get("hpRate"), "ifAutonym", info.get("ifAutonym")));
            }
        }
        List<Map<String, Object>> page = Data.page(list, c.str("pageIndex"), c.str("pageSize"));
        // the friends lists show their empty view on an unsuccessful answer
        refuse(page.isEmpty(), Data.EMPTY, "暂无数据");
        return page;
    }

    Object reportOrder(Call c) {
        User me = c.me();
        Data.Order o = d.order(c.need("orderNo"));
        d.reports.add("order " + o.no + " by " + me.uid + ": " + c.str("reason"));
        System.out.println("[server] report: order " + o.no + " by " + me.uid + ": " + c.str("reason"));
        c.msg = "举报成功，我们会尽快处理";
        return null;
    }

    Object reportUser(Call c) {
        User me = c.me();
        User target = d.user(c.need("userId"));
        refuse(target == me, Data.BAD, "不能举报自己");
        d.reports.add("user " + target.uid + " by " + me.uid + (c.str("reason").isEmpty() ? "" : ": " + c.str("reason")));
        System.out.println("[server] report: user " + target.uid + " by " + me.uid + (c.str("reason").isEmpty() ? "" : ": " + c.str("reason")));
        c.msg = "举报成功，我们会尽快处理";
        return null;
    }

    /** Text and up to five screenshots onePic..fivePic. */
    Object feedback(Call c) {
        User me = c.me();
        StringBuilder line = new StringBuilder("feedback by " + me.uid + ": " + c.need("content"));
        for (String part : new String[]{"onePic", "twoPic", "threePic", "fourPic", "fivePic"}) {
            String url = d.saveFile(me, c, part);
            if (url != null) {
                line.append(' ').append(url);
            }
        }
        d.reports.add(line.toString());
        System.out.println("[server] " + line);
        c.msg = "感谢您的反馈";
        return null;
    }

    // ---- wallet ----

    Object wallet(Call c) {
        User me = c.me();
        return map("accountMoney", Data.money(me.balance), "incomeMoney", Data.money(me.income),
                "srMoney", Data.money(me.totalIn), "zcMoney", Data.money(me.totalOut));
    }

    /** Income to the wallet balance (S_08_15) or out to the bound Alipay account (S_08_10). */
    Object withdraw(Call c, boolean toWallet) {
        User me = c.me();
        long fen = c.fen("amount");
        refuse(fen == 0, Data.BAD, "金额错误");
        refuse(!toWallet && !"3".equals(me.realStatus), Data.FORBIDDEN, "请先完成实名认证");
        refuse(!toWallet && !"1".equals(me.aliStatus), Data.FORBIDDEN, "请先绑定支付宝账号");
        refuse(me.income < fen, Data.BALANCE, "可提现金额不足");
        me.income -= fen;
        if (toWallet) {
            me.balance += fen;
        }
        d.record(me, Data.WITHDRAW, toWallet ? "提现到钱包" : "提现到支付宝 " + me.aliAccount, -fen);
        c.msg = "提现成功";
        return null;
    }

    Object records(Call c, String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] r : c.me().records) {
            if (r[0].equals(kind)) {
                list.add(map("msg", r[1], "num", Data.yuan(Long.parseLong(r[2])), "tm", r[3]));
            }
        }
        return Data.page(Data.newestFirst(list), c.str("pageIndex"), c.str("pageSize"));
    }

    /** WeChat and Alipay are not reachable from here: every such payment stays unpaid. */
    Object thirdPartyPay(Call c) {
        c.me();
        throw new ApiError(Data.UNPAID, "未支付：本地服务不接入微信/支付宝，请使用余额支付");
    }

    // ---- messages ----

    /** type "1" interactions, "2" system messages; the page read is marked read. */
    Object messages(Call c) {
        User me = c.me();
        List<Data.Msg> mine = new ArrayList<>();
        for (Data.Msg m : me.messages) {
            if (m.type.equals(c.str("type"))) {
                mine.add(m);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Data.Msg m : Data.page(Data.newestFirst(mine), c.str("pageIndex"), c.str("pageSize"))) {
            m.read = true;
            list.add(m.view);
        }
        return map("list", list);
    }
}
