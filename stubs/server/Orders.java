// Stand-in for the app's server (app.php), which can't be had: paid chat orders (published and
// grabbed, or invitations), the chat itself (pause, extension, per-minute mode, finish), ratings,
// paid listening, comments, likes and the lists built on them.
//
// Money: the payer's balance is charged when an order or invitation is placed and for each
// extension or minute; the sum is held on the order. It goes back to the payer when the order is
// cancelled, expires (300 s for orders, 60 s for invitations) or a published chat ends within the
// 60 s trial; it goes to the receiver's income when the payer rates, unless the rating is "4"
// (refused: held as a dispute, disputeStatus "0").
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.AppServer.ApiError;
import server.AppServer.Call;
import server.Data.Order;
import server.Data.User;

import static server.Data.map;
import static server.Data.refuse;
import static server.Data.yuan;

final class Orders {
    private static final String STATE_RANK = "0463215"; // idle < invited < to rate < inviting < grabbing < publishing < chatting
    private final Data d;

    Orders(Data d) {
        this.d = d;
    }

    // ---- user state ----

    /** The user's state (CallOrder.userStatus) and the order behind it, if any. */
    private Object[] state(User u) {
        Object[] best = {"0", null};
        for (Order o : d.orders.values()) {
            String s = null;
            if (o.state == Data.CHAT && Data.involved(o, u)) {
                s = "5";
            } else if (o.state == Data.OPEN && u.uid.equals(o.applyUid)) {
                s = "1".equals(o.type) ? "1" : "3";
            } else if (o.state == Data.OPEN && o.candidates.contains(u.uid)) {
                s = "2";
            } else if (o.state == Data.DONE && o.rateNeeded && Data.involved(o, u) && myRating(o, u).isEmpty()) {
                s = "6";
            } else if (o.state == Data.OPEN && u.uid.equals(o.acceptUid)) {
                s = "4";
            }
            if (s != null && STATE_RANK.indexOf(s) >= STATE_RANK.indexOf((String) best[0])) {
                best = new Object[]{s, o};
            }
        }
        return best;
    }

    private void requireFree(User u, String busyMessage) {
        String s = (String) state(u)[0];
        refuse(s.equals("1") || s.equals("2") || s.equals("3") || s.equals("5"), Data.CONFLICT, busyMessage);
    }

    private static String myRating(Order o, User u) {
        return u.uid.equals(o.applyUid) ? o.applyRating : o.acceptRating;
    }

    Object callOrder(Call c) {
        User me = c.me();
        Object[] st = state(me);
        Order o = (Order) st[1];
        Map<String, Object> m = map("userStatus", st[0], "isOnline", me.online ? "1" : "0", "orderNo", "",
                "orderType", "", "userType", "", "uid", "", "auid", "", "nickname", "", "amount", "0",
                "addMoney", "0", "startTime", "", "currTime", String.valueOf(Data.now()));
        if (o != null) {
            User other = d.users.get(me.uid.equals(o.applyUid) ? o.acceptUid : o.applyUid);
            m.put("orderNo", o.no);
            m.put("orderType", o.type);
            m.put("userType", me.uid.equals(o.applyUid) ? "1" : "2");
            m.put("uid", o.applyUid);
            m.put("auid", o.acceptUid);
            m.put("nickname", other == null ? "" : other.nick);
            m.put("amount", yuan(o.amount));
            m.put("addMoney", yuan(o.addMoney));
            m.put("startTime", String.valueOf(o.startTime > 0 ? o.startTime : o.created));
        }
        return m;
    }

    // ---- placing and taking orders ----

    /** S_03_02: topic, fee and tip in fen, wanted sex/age/city of the responder; paid from the balance. */
    Object publish(Call c) {
        User me = c.me();
        requireFree(me, "你当前有进行中的订单");
        String topic = c.need("topicName");
        Order o = place(c, "1", me);
        o.topic = topic;
        o.sendSex = c.str("sendSex");
        o.sendAge = c.str("sendAge");
        o.sendCity = c.str("sendCity");
        return map("orderNo", o.no);
    }

    /** S_03_03: an invitation to one user (60 s to answer), paid from the balance. */
    Object invite(Call c) {
        User me = c.me();
        User target = d.user(c.need("userId"));
        refuse(target == me, Data.BAD, "不能邀请自己");
        requireFree(me, "你当前有进行中的订单");
        requireFree(target, "对方正忙，请稍后再约");
        Order o = place(c, "2", me);
        o.topic = "约聊";
        o.acceptUid = target.uid;
        o.chatType = "1".equals(c.str("chatType")) ? "1" : "0";
        d.system(target, "约聊邀请", me.nick + " 邀请你聊天", o.paid);
        return map("orderNo", o.no);
    }

    /** A new order of the type, its fee and tip (fen) charged to the payer's balance and held on it. */
    private Order place(Call c, String type, User payer) {
        long amount = c.fen("amount"), add = c.str("addMoney").isEmpty() ? 0 : c.fen("addMoney");
        refuse(amount == 0, Data.BAD, "金额错误");
        d.charge(payer, amount + add);
        Order o = d.newOrder(type, payer);
        o.amount = amount;
        o.addMoney = add;
        o.paid = amount + add;
        return o;
    }

    /** S_03_04: the caller offers to answer a published order. */
    Object grab(Call c) {
        User me = c.me();
        Order o = openOrder(c, "1");
        refuse(me.uid.equals(o.applyUid), Data.FORBIDDEN, "不能抢自己的单");
        requireFree(me, "你当前有进行中的订单");
        refuse(!fits(me, o.sendSex, o.sendAge, o.sendCity), Data.FORBIDDEN, "不符合发单人的要求");
        o.candidates.add(me.uid);
        return null;
    }

    /** S_03_05: the publisher picks one of those who grabbed; the chat starts. */
    Object pick(Call c) {
        User me = c.me();
        Order o = openOrder(c, "1");
        refuse(!me.uid.equals(o.applyUid), Data.FORBIDDEN, "不是你的订单");
        String uid = c.need("userId");
        refuse(!o.candidates.contains(uid), Data.BAD, "该用户未抢单");
        o.acceptUid = uid;
        o.candidates.clear();
        startChat(o);
        return null;
    }

    /** S_03_31: the invited user accepts; the chat starts. */
    Object acceptInvitation(Call c) {
        User me = c.me();
        Order o = openOrder(c, "2");
        refuse(!me.uid.equals(o.acceptUid), Data.FORBIDDEN, "不是发给你的邀请");
        requireFree(me, "你当前有进行中的订单");
        startChat(o);
        return null;
    }

    private static void startChat(Order o) {
        o.state = Data.CHAT;
        o.startTime = Data.now();
    }

    /** S_03_41: the payer cancels, the invited user refuses, or one who grabbed withdraws. */
    Object cancel(Call c) {
        User me = c.me();
        Order o = d.order(c.need("orderNo"));
        refuse(o.state != Data.OPEN, Data.CONFLICT, o.state == Data.CHAT ? "聊天已开始，无法取消" : "订单已结束");
        boolean payer = me.uid.equals(o.applyUid);
        if (payer || ("2".equals(o.type) && me.uid.equals(o.acceptUid))) {
            o.state = Data.CANCELLED;
            o.endTime = Data.now();
            o.settled = true;
            d.refund(d.users.get(o.applyUid), o.paid, payer ? "订单" + o.no + "已取消，款项已退回" : "对方拒绝了约聊邀请，款项已退回");
        } else if (!o.candidates.remove(me.uid)) {
            throw new ApiError(Data.FORBIDDEN, "与该订单无关");
        }
        return null;
    }

    private Order openOrder(Call c, String type) {
        Order o = d.order(c.need("orderNo"));
        refuse(!type.equals(o.type) || o.state != Data.OPEN, Data.CONFLICT, "订单已失效");
        return o;
    }

    // ---- lists of orders and users ----

    /** S_03_06: those who grabbed my order, filtered by sex, age and city. */
    Object responders(Call c) {
        User me = c.me();
        Order o = d.order(c.need("orderNo"));
        refuse(!me.uid.equals(o.applyUid), Data.FORBIDDEN, "不是你的订单");
        List<Object> list = new ArrayList<>();
        for (String uid : o.candidates) {
            User u = d.users.get(uid);
            if (fits(u, c.str("sendSex"), c.str("sendAge"), c.str("sendCity"))) {
                list.add(d.info(u, me));
            }
        }
        return Data.page(list, c.str("pageIndex"), c.str("pageSize"));
    }

    /** S_03_08: open published orders the caller may grab; ifOrder "1" puts the biggest tips first. */
    Object openOrders(Call c) {
        User me = c.me();
        List<Order> found = new ArrayList<>();
        for (Order o : d.orders.values()) {
            User p = d.users.get(o.applyUid);
            if ("1".equals(o.type) && o.state == Data.OPEN && p != me && fits(me, o.sendSex, o.sendAge, o.sendCity)
                    && any(c.str("topicName"), o.topic) && fits(p, c.str("sendSex"), "", c.str("sendCity"))) {
                found.add(o);
            }
        }
        return pagedOrders(found, c.str("ifOrder"), me, c.str("pageIndex"), c.str("pageSize"));
    }

    /** S_03_28: invitations waiting for the caller, filtered on the inviter. */
    Object invitations(Call c) {
        User me = c.me();
        List<Order> found = new ArrayList<>();
        for (Order o : d.orders.values()) {
            if ("2".equals(o.type) && o.state == Data.OPEN && me.uid.equals(o.acceptUid)
                    && fits(d.users.get(o.applyUid), c.str("sendSex"), c.str("sendAge"), c.str("sendCity"))) {
                found.add(o);
            }
        }
        return pagedOrders(found, c.str("ifOrder"), me, "1", "100");
    }

    private Map<String, Object> pagedOrders(List<Order> found, String ifOrder, User me, String page, String size) {
        Collections.reverse(found);
        if ("1".equals(ifOrder)) {
            Collections.sort(found, (a, b) -> Long.compare(b.addMoney, a.addMoney));
        }
        List<Object> list = new ArrayList<>();
        for (Order o : Data.page(found, page, size)) {
            Map<String, Object> m = d.info(d.users.get(o.applyUid), me);
            m.put("orderNo", o.no);
            m.put("topicName", o.topic);
            m.put("addGxFee", yuan(o.amount));
            m.put("addFjFee", yuan(o.addMoney));
            m.put("createTime", String.valueOf(o.created));
            m.put("chatType", o.chatType);
            list.add(m);
        }
        // deadline: the time the grab countdowns of version B's lists run to (now, as currTime)
        return map("list", list, "currTime", String.valueOf(Data.now()), "deadline", String.valueOf(Data.now()));
    }

    /** S_03_09: users online now, filtered by sex, age and city. */
    Object onlineUsers(Call c) {
        User me = c.me();
        List<Object> list = new ArrayList<>();
        for (User u : d.users.values()) {
            if (u != me && u.online && !u.nick.isEmpty() && fits(u, c.str("sex"), c.str("age"), c.str("city"))) {
                list.add(d.info(u, me));
            }
        }
        return Data.page(list, c.str("page"), "10");
    }

    /** S_03_11: tab "0" users with the most answered chats, tab "1" the most "very satisfied" ratings. */
    Object ranking(Call c) {
        User me = c.me();
        boolean answered = "0".equals(c.str("type"));
        Map<String, Integer> score = new HashMap<>();
        List<User> ranked = new ArrayList<>();
        for (User u : d.users.values()) {
            int n = 0;
            if (answered) {
                for (Order o : d.orders.values()) {
                    n += o.state == Data.DONE && u.uid.equals(o.acceptUid) ? 1 : 0;
                }
            } else {
                n = d.stats(u)[0];
            }
            if (n > 0) {
                score.put(u.uid, n);
                ranked.add(u);
            }
        }
        Collections.sort(ranked, (a, b) -> score.get(b.uid) - score.get(a.uid));
        List<Object> list = new ArrayList<>();
        for (User u : Data.page(ranked, c.str("pageIndex"), c.str("pageSize"))) {
            list.add(d.info(u, me));
        }
        // the expert lists show their empty view on an unsuccessful answer
        refuse(list.isEmpty(), Data.EMPTY, "暂无数据");
        return list;
    }

    /** S_03_10: finished chats open to listening; hot "1" or listenSort ("1" most, "2" least listened) order them. */
    Object recorded(Call c) {
        User me = c.me();
        List<Order> found = new ArrayList<>();
        for (Order o : d.orders.values()) {
            if (listenable(o) && any(c.str("topicName"), o.topic)) {
                found.add(o);
            }
        }
        Collections.reverse(found);
        String sort = c.str("sort"), hot = c.str("hot"), listen = c.str("listenSort");
        Collections.sort(found, (a, b) -> {
            if ("1".equals(sort) && "1".equals(hot)) {
                return heat(b) - heat(a);
            } else if ("2".equals(sort) && !listen.isEmpty() && !listen.equals("0")) {
                return "1".equals(listen) ? b.listeners.size() - a.listeners.size() : a.listeners.size() - b.listeners.size();
            }
            return 0;
        });
        List<Object> list = new ArrayList<>();
        for (Order o : Data.page(found, c.str("pageIndex"), c.str("pageSize"))) {
            Map<String, Object> m = map("orderNo", o.no, "orderTitle", Data.title(o), "ifListen", canListen(o, me) ? "1" : "0");
            parties(m, o, me, "applyImg", "applyNickName", "applySex", "acceptImg", "acceptNickName", "acceptSex");
            list.add(counts(m, o));
        }
        return list;
    }

    private static int heat(Order o) {
        return o.listeners.size() + o.likes.size() + o.comments.size();
    }

    /** S_03_29: the finished chats of friendId open to listening, seen from the caller. */
    Object userOrders(Call c) {
        User me = c.me();
        User target = d.user(c.need("friendId"));
        List<Order> found = new ArrayList<>();
        for (Order o : finished(target, null)) {
            if (listenable(o)) {
                found.add(o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Order o : Data.page(Data.newestFirst(found), c.str("pageIndex"), "10")) {
            User other = d.users.get(target.uid.equals(o.applyUid) ? o.acceptUid : o.applyUid);
            list.add(counts(map("orderNo", o.no, "orderTitle", Data.title(o), "ifListen", canListen(o, me) ? "1" : "0",
                    "createTime", String.valueOf(o.created), "userImg", other.img, "userNickName", other.nick,
                    "sex", other.sex), o));
        }
        return list;
    }

    /** S_03_13: the chats I paid to listen to. */
    Object myListened(Call c) {
        User me = c.me();
        List<Order> found = new ArrayList<>();
        for (Order o : d.orders.values()) {
            if (o.listeners.contains(me.uid)) {
                found.add(o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Order o : Data.page(Data.newestFirst(found), c.str("pageIndex"), c.str("pageSize"))) {
            Map<String, Object> m = map("orderNo", o.no, "orderTitle", Data.title(o), "topicName", o.topic,
                    "createTime", String.valueOf(o.created));
            parties(m, o, me, "sendImg", "sendNickName", "", "acceptImg", "acceptNickName", "");
            list.add(counts(m, o));
        }
        return list;
    }

    /** S_05_01: my finished chats, type "2" those I launched, "1" those I answered. */
    Object myTopics(Call c) {
        User me = c.me();
        String role = "2".equals(c.str("type")) ? "apply" : "accept";
        List<Object> list = new ArrayList<>();
        for (Order o : Data.page(Data.newestFirst(finished(me, role)), c.str("pageIndex"), c.str("pageSize"))) {
            User other = d.users.get(role.equals("apply") ? o.acceptUid : o.applyUid);
            Map<String, Object> m = d.info(other, me);
            list.add(counts(map("orderNo", o.no, "orderTitle", Data.title(o), "topicName", o.topic,
                    "createTime", String.valueOf(o.created), "userImg", other.img, "userNickName", other.nick,
                    "sex", other.sex, "ageName", m.get("ageName"), "city", other.city,
                    "isSM", listenable(o) ? "1" : "0"), o));
        }
        return list;
    }

    /** S_05_02: chats where the other side rated me, type "0" rating 2, "1" rating 3, "2" rating 4. */
    Object myReviews(Call c) {
        User me = c.me();
        String wanted = String.valueOf(Data.toInt(c.str("type"), 0) + 2);
        List<Order> found = new ArrayList<>();
        for (Order o : finished(me, null)) {
            if (wanted.equals(me.uid.equals(o.applyUid) ? o.acceptRating : o.applyRating)) {
                found.add(o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Order o : Data.page(Data.newestFirst(found), c.str("pageIndex"), c.str("pageSize"))) {
            User other = d.users.get(me.uid.equals(o.applyUid) ? o.acceptUid : o.applyUid);
            // applyRemark is the rating the payer got (from the receiver), acceptRemark the one the receiver got
            list.add(map("applyUid", o.applyUid, "acceptUid", o.acceptUid, "applyRemark", o.acceptRating,
                    "acceptRemark", o.applyRating, "amount", yuan(o.amount), "addMoney", yuan(o.paid - o.amount),
                    "totalSesc", String.valueOf(Data.chatSecs(o)), "isListen", listenable(o) ? "1" : "0",
                    "status", o.disputeStatus.isEmpty() ? "1" : "2", "disputeStatus", o.disputeStatus,
                    "orderTitle", Data.title(o), "topicName", o.topic, "createTime", String.valueOf(o.created),
                    "userImg", other.img, "userNickName", other.nick, "sex", other.sex));
        }
        return list;
    }

    Object reviewCounts(Call c) {
        int[] s = d.stats(c.me());
        return map("hpNum", String.valueOf(s[0]), "zpNum", String.valueOf(s[1]), "cpNum", String.valueOf(s[2]),
                "num", String.valueOf(s[3]), "hpRate", Data.rate(s));
    }

    /** Finished chats of the user, in the role "apply" or "accept" (null: either). */
    private List<Order> finished(User u, String role) {
        List<Order> list = new ArrayList<>();
        for (Order o : d.orders.values()) {
            boolean in = role == null ? Data.involved(o, u) : u.uid.equals(role.equals("apply") ? o.applyUid : o.acceptUid);
            if (o.state == Data.DONE && in) {
                list.add(o);
            }
        }
        return list;
    }

    // ---- one order ----

    /** S_03_33: both parties (the receiver blank while open) and the order with its sex, age and city filters. */
    Object detail(Call c) {
        User me = c.me();
        Order o = d.order(c.need("orderNo"));
        Map<String, Object> m = map("topicName", o.topic, "orderTitle", Data.title(o), "createTime", String.valueOf(o.created),
                "currTime", String.valueOf(Data.now()), "addFjFee", yuan(o.addMoney), "addGxFee", yuan(o.amount),
                "ifUserZan", o.likes.contains(me.uid) ? "1" : "0", "sendSex", o.sendSex, "sendAge", o.sendAge, "sendCity", o.sendCity);
        d.party(m, d.users.get(o.applyUid), me, "applyUserId", "applyUserImg", "applyUserNickName", "applySex",
                "applyAgeName", "applyCity", "applyHpNum", "applyHpRate", "applyIfAutonym", "applyVoiceInf",
                "applyVoiceSecs", "applyTextInf", "applyHobbyTopic", "applyUserPrice", "applyUserPhone");
        d.party(m, d.users.get(o.acceptUid), me, "acceptUid", "acceptUserImg", "acceptUserNickName", "acceptSex",
                "acceptAgeName", "acceptCity", "acceptHpNum", "acceptHpRate", "acceptIfAutonym", "acceptVoiceInf",
                "acceptVoiceSecs", "acceptTextInf", "acceptHobbyTopic", "acceptUserPrice", "acceptUserPhone");
        return m;
    }

    /** S_03_30: the end of a chat: its parties, amounts and names, for any signed-in user. */
    Object summary(Call c) {
        User me = c.me();
        Order o = d.order(c.need("orderNo"));
        Map<String, Object> m = map("amount", yuan(o.amount), "addMoney", yuan(o.paid - o.amount),
                "totalSesc", String.valueOf(Data.chatSecs(o)), "acceptUid", o.acceptUid, "applyUid", o.applyUid,
                "ifListen", listenable(o) ? "1" : "0", "logoutReason", o.logoutReason, "quitter", o.quitter);
        parties(m, o, me, "sendImg", "sendNickName", "", "acceptImg", "acceptNickName", "");
        return m;
    }

    Object listenState(Call c) {
        return map("ifListen", canListen(d.order(c.need("orderNo")), c.me()) ? "1" : "0");
    }

    /** isOrdernotNull "1" when the chat ran long enough to hold messages. */
    Object recordState(Call c) {
        return map("isOrdernotNull", Data.chatSecs(mine(c)) >= Data.RECORD_SECS ? "1" : "0");
    }

    /** S_03_25: the transcript, the messages that the IM service handed over while the chat ran (S_06_10). */
    Object transcript(Call c) {
        Order o = d.order(c.need("orderNo"));
        refuse(!canListen(o, c.me()), Data.FORBIDDEN, "请先购买偷听");
        return o.transcript;
    }

    /**
     * S_06_10: a message that the sender sent to targetId through the IM service (objectName, content = its
     * encoded body). Text, image and voice are kept on the chat running between the two: type "1" the payer's,
     * "2" the receiver's; realType 1 text, 2 image, 3 voice, whose base64 body is kept as a file.
     */
    Object imMessage(Call c) {
        User me = c.me();
        String kind = String.valueOf(java.util.Arrays.asList("RC:TxtMsg", "RC:ImgMsg", "RC:VcMsg").indexOf(c.str("objectName")) + 1);
        if (kind.equals("0")) {
            return null; // the app's own order and prompt messages are not part of the transcript
        }
        Order o = null;
        for (Order each : d.orders.values()) {
            if (each.state == Data.CHAT && Data.involved(each, me) && c.need("targetId").equals(me.uid.equals(each.applyUid) ? each.acceptUid : each.applyUid)) {
                o = each;
            }
        }
        refuse(o == null, Data.CONFLICT, "没有进行中的聊天");
        com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(c.need("content")).getAsJsonObject();
        String content = body.has("content") ? body.get("content").getAsString() : "";
        if (!kind.equals("1")) {
            c.files.put("im", new Data.Upload(kind.equals("2") ? "im.jpg" : "im.amr", kind.equals("2") ? "image/jpeg" : "audio/amr",
                    java.util.Base64.getDecoder().decode(content)));
            content = d.saveFile(me, c, "im");
        }
        o.transcript.add(map("type", me.uid.equals(o.applyUid) ? "1" : "2", "realType", kind, "realContent", content,
                "duration", body.has("duration") ? body.get("duration").getAsString() : "", "fromImg", me.img,
                "originalPic", kind.equals("2") ? content : ""));
        return null;
    }

    Object readReceipt(Call c) {
        mine(c);
        return null;
    }

    // ---- the chat ----

    /** S_03_48: a party opens the chat for the first time. */
    Object open(Call c) {
        Order o = chatting(c);
        o.opened.add(c.me().uid);
        return null;
    }

    /** S_03_45 pauses the chat clock (the payer goes to recharge), S_03_46 resumes it. */
    Object pause(Call c, boolean pause) {
        Order o = chatting(c);
        if (pause && o.pausedAt == 0) {
            o.pausedAt = Data.now();
        } else if (!pause && o.pausedAt > 0) {
            o.stoppedSecs += Data.now() - o.pausedAt;
            o.pausedAt = 0;
        }
        return null;
    }

    /** S_03_47: the clock and the extension / per-minute choices as the caller's side sees them. */
    Object timeSettings(Call c) {
        User me = c.me();
        Order o = mine(c);
        boolean payer = me.uid.equals(o.applyUid);
        return map("startTime", String.valueOf(o.startTime), "currTime", String.valueOf(o.endTime > 0 ? o.endTime : Data.now()),
                "isStop", o.pausedAt > 0 ? "1" : "0", "stopTime", String.valueOf(o.stoppedSecs),
                "isAddTimes", flag(payer ? "134" : "3", o.addState), "isRejectAddTimes", flag(payer ? "2" : "4", o.addState),
                "isAutoTime", flag(payer ? "134" : "3", o.autoState), "isRejectAutoTime", flag(payer ? "2" : "4", o.autoState));
    }

    private static String flag(String states, String state) {
        return states.contains(state) && !state.equals("0") ? "1" : "0";
    }

    /** S_03_42 (apply) and S_03_51 (give up) by the payer: type "1" five more minutes, "2" per-minute mode. */
    Object ask(Call c, boolean apply) {
        User me = c.me();
        Order o = chatting(c);
        refuse(!me.uid.equals(o.applyUid), Data.FORBIDDEN, "只有付费方可以申请");
        String type = c.need("type");
        if (type.equals("1")) {
            o.addState = apply ? "1" : "2";
        } else if (type.equals("2")) {
            o.autoState = apply ? "1" : "2";
        } else {
            throw new ApiError(Data.BAD, "类型错误");
        }
        return null;
    }

    /**
     * The receiver answers ("1" agree, "2" refuse) the extension (S_03_23, charged one more base
     * fee) or the per-minute mode (S_03_43, then charged minute by minute through S_03_50).
     */
    Object answer(Call c, boolean extension) {
        User me = c.me();
        Order o = chatting(c);
        refuse(!me.uid.equals(o.acceptUid), Data.FORBIDDEN, "只有接单方可以回复");
        refuse(!"1".equals(extension ? o.addState : o.autoState), Data.CONFLICT, "对方没有提出申请");
        String agree = c.need("type");
        refuse(!agree.matches("[12]"), Data.BAD, "类型错误");
        if (extension && agree.equals("1")) {
            d.charge(d.users.get(o.applyUid), o.amount);
            o.paid += o.amount;
        }
        String result = agree.equals("1") ? "3" : "4";
        if (extension) {
            o.addState = result;
        } else {
            o.autoState = result;
        }
        return null;
    }

    /** S_03_50: one minute of per-minute mode at the receiver's price. */
    Object chargeMinute(Call c) {
        User me = c.me();
        Order o = chatting(c);
        refuse(!me.uid.equals(o.applyUid), Data.FORBIDDEN, "只有付费方可以支付");
        refuse(!"3".equals(o.autoState), Data.CONFLICT, "未进入约聊状态");
        long fen = new BigDecimal(d.users.get(o.acceptUid).price).movePointRight(2).longValue();
        d.charge(me, fen);
        o.paid += fen;
        o.minutes++;
        return null;
    }

    /**
     * S_03_32: a party ends the chat with a reason. A published chat ended within the 60 s trial
     * costs nothing (needFinish "0"); otherwise both parties are to rate it (needFinish "1").
     */
    Object finish(Call c) {
        User me = c.me();
        Order o = chatting(c);
        String reason = c.str("reason");
        if (o.pausedAt > 0) {
            o.stoppedSecs += Data.now() - o.pausedAt;
            o.pausedAt = 0;
        }
        o.state = Data.DONE;
        o.endTime = Data.now();
        o.quitter = me.uid;
        o.logoutReason = reason;
        Recordings.keep(d, o);
        boolean trial = "1".equals(o.type) && Data.chatSecs(o) <= Data.TRIAL;
        if (trial) {
            o.settled = true;
            d.refund(d.users.get(o.applyUid), o.paid, "1分钟试聊内结束，不收取费用");
        }
        o.rateNeeded = !trial;
        return map("needFinish", trial ? "0" : "1");
    }

    /** S_03_07: rating ("2" very satisfied, "3" satisfied, "4" refused), listening allowed, title. */
    Object rate(Call c) {
        User me = c.me();
        Order o = mine(c);
        refuse(o.state != Data.DONE || !o.rateNeeded, Data.CONFLICT, "该订单无需评价");
        refuse(!myRating(o, me).isEmpty(), Data.CONFLICT, "已评价");
        String score = c.need("score");
        refuse(!score.matches("[234]"), Data.BAD, "评价错误");
        if (me.uid.equals(o.applyUid)) {
            o.applyRating = score;
            o.applyListen = c.str("ifListen");
            o.title = c.str("orderTitle");
            if (score.equals("4")) {
                o.disputeStatus = "0";
                System.out.println("[server] order " + o.no + ": payment refused, held for review");
            } else if (!o.settled) {
                o.settled = true;
                d.earn(d.users.get(o.acceptUid), o.paid, "聊天收入（订单" + o.no + "）");
            }
        } else {
            o.acceptRating = score;
            o.acceptListen = c.str("ifListen");
        }
        return null;
    }

    // ---- listening, comments, likes ----

    /** S_03_12: one yuan from the balance to listen; half of it to each party. */
    Object payListen(Call c) {
        User me = c.me();
        Order o = d.order(c.need("orderNo"));
        refuse(!listenable(o), Data.CONFLICT, "该聊天不可偷听");
        refuse(canListen(o, me), Data.CONFLICT, "已可收听");
        d.charge(me, Data.LISTEN_FEE);
        o.listeners.add(me.uid);
        d.earn(d.users.get(o.applyUid), Data.LISTEN_FEE / 2, "偷听收入（订单" + o.no + "）");
        d.earn(d.users.get(o.acceptUid), Data.LISTEN_FEE / 2, "偷听收入（订单" + o.no + "）");
        d.interaction(o, me, "103", "偷听了你的聊天", Data.LISTEN_FEE / 2);
        return null;
    }

    Object comment(Call c) {
        User me = c.me();
        Order o = finishedOrder(c);
        String text = c.need("content");
        o.comments.add(new String[]{me.uid, text, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())});
        d.interaction(o, me, "102", text, 0);
        return null;
    }

    Object comments(Call c) {
        c.me();
        Order o = d.order(c.need("orderNo"));
        List<Object> list = new ArrayList<>();
        for (String[] cm : o.comments) {
            User u = d.users.get(cm[0]);
            list.add(map("userImg", u.img, "userNickName", u.nick, "content", cm[1], "createTime", cm[2]));
        }
        return Data.newestFirst(list);
    }

    Object like(Call c) {
        User me = c.me();
        Order o = finishedOrder(c);
        refuse(!o.likes.add(me.uid), Data.CONFLICT, "已赞过");
        d.interaction(o, me, "101", "赞了你的聊天", 0);
        return null;
    }

    Object likeState(Call c) {
        return map("ifUserZan", d.order(c.need("orderNo")).likes.contains(c.me().uid) ? "1" : "0");
    }

    // ---- helpers ----

    private Order mine(Call c) {
        Order o = d.order(c.need("orderNo"));
        refuse(!Data.involved(o, c.me()), Data.FORBIDDEN, "不是你的订单");
        return o;
    }

    private Order chatting(Call c) {
        Order o = mine(c);
        refuse(o.state != Data.CHAT, Data.CONFLICT, "聊天未开始或已结束");
        return o;
    }

    private Order finishedOrder(Call c) {
        Order o = d.order(c.need("orderNo"));
        refuse(o.state != Data.DONE, Data.CONFLICT, "聊天未结束");
        return o;
    }

    /** Open to listening: finished, the payer allowed it and the receiver did not refuse. */
    private static boolean listenable(Order o) {
        return o.state == Data.DONE && "1".equals(o.applyListen) && !"0".equals(o.acceptListen) && Data.chatSecs(o) >= Data.RECORD_SECS;
    }

    private static boolean canListen(Order o, User u) {
        return Data.involved(o, u) || o.listeners.contains(u.uid);
    }

    /** plNum comments, ttNum listeners, zanNum likes. */
    private static Map<String, Object> counts(Map<String, Object> m, Order o) {
        m.put("plNum", String.valueOf(o.comments.size()));
        m.put("ttNum", String.valueOf(o.listeners.size()));
        m.put("zanNum", String.valueOf(o.likes.size()));
        return m;
    }

    /** Image, nickname and sex of the payer and the receiver under the given keys ("" skips one). */
    private void parties(Map<String, Object> m, Order o, User viewer, String... keys) {
        String[] view = {"userImg", "userNickName", "sex"};
        for (int side = 0; side < 2; side++) {
            User u = d.users.get(side == 0 ? o.applyUid : o.acceptUid);
            for (int i = 0; i < 3; i++) {
                if (!keys[side * 3 + i].isEmpty()) {
                    m.put(keys[side * 3 + i], u == null ? "" : d.info(u, viewer).get(view[i]));
                }
            }
        }
    }

    /** Whether the user matches wanted sex, age (code or name) and city (code or name, or a province code); blank means any. */
    private boolean fits(User u, String sex, String age, String city) {
        String[] a = d.age(u);
        return any(sex, u.sex) && any(age, a[0], a[1]) && (any(city, u.cityCode, u.city) || any(city, d.provinceOf(u.cityCode)));
    }

    private static boolean any(String wanted, String... values) {
        if (wanted == null || wanted.isEmpty() || wanted.equals("不限")) {
            return true;
        }
        for (String v : values) {
            if (wanted.equals(v)) {
                return true;
            }
        }
        return false;
    }
}
