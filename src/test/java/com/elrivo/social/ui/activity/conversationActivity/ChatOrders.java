package com.elrivo.social.ui.activity.conversationActivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elrivo.social.App;
import com.elrivo.social.TestServer;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.im.RongYunPushOrderMessage;
import com.elrivo.social.model.AcceptOrderRequest;
import com.elrivo.social.model.AddFriendRequest;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.ProfileUpdate;
import com.elrivo.social.model.Session;
import com.elrivo.social.model.TopicPublishRequest;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.utils.PrefsObjectStore;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** Users and paid chats between them, set up through the app's own ApiClient calls as each user. */
public final class ChatOrders {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private ChatOrders() {
    }

    /** Registers and signs in a user with a nickname; returns the session App stores. */
    public static Session signIn(String phone, String nick) throws Exception {
        TestServer.signIn(phone, "secret1");
        Session user = (Session) PrefsObjectStore.readObject("UserBaseDataBean", "UserBaseDataBean");
        ProfileUpdate profile = new ProfileUpdate();
        profile.setUserNickName(nick);
        profile.setIsChangeImg("0");
        profile.setIsChangeVoice("0");
        as(user, o -> ApiClient.getInstance().updateProfile(profile, null, null, o));
        return user;
    }

    /** One call to the server as the given user (who stays signed in). */
    public static BaseResponse<?> as(Session user, Consumer<BaseObserver<BaseResponse<?>>> call) throws Exception {
        App.getInstance().setUserBase(user);
        return TestServer.call(call);
    }

    /** The user's wallet (S_02_37). */
    public static WalletInfo wallet(Session user) throws Exception {
        return (WalletInfo) as(user, o -> ApiClient.getInstance().fetchWallet(o)).getData();
    }

    /** An invitation (S_03_03, 10 yuan) that the receiver accepts (S_03_31): a running chat of type "2". */
    public static String invitedChat(Session payer, Session receiver) throws Exception {
        BaseResponse<?> order = as(payer, o -> ApiClient.getInstance().inviteToChat(
                new AddFriendRequest(receiver.getUid(), "1000", "0"), o));
        String orderNo = ((OrderNoInfo) order.getData()).getOrderNo();
        as(receiver, o -> ApiClient.getInstance().acceptInvitation(new OrderNoRequest(orderNo), o));
        App.getInstance().setUserBase(payer);
        return orderNo;
    }

    /** A published order (S_03_02, 10 yuan) grabbed by the receiver (S_03_04) and picked (S_03_05): type "1". */
    public static String publishedChat(Session payer, Session receiver) throws Exception {
        BaseResponse<?> order = as(payer, o -> ApiClient.getInstance().publishOrder(
                new TopicPublishRequest("情感", "1000", "0", "", "", ""), o));
        String orderNo = ((OrderNoInfo) order.getData()).getOrderNo();
        as(receiver, o -> ApiClient.getInstance().grabOrder(new OrderNoRequest(orderNo), o));
        as(payer, o -> ApiClient.getInstance().pickResponder(new AcceptOrderRequest(orderNo, receiver.getUid()), o));
        return orderNo;
    }

    /** Opens the chat as the user, as the screens do (App.openPrivateChat, then the rong:// VIEW intent). */
    public static ActivityController<ConversationActivity> openChat(Session me, String peer, String orderNo,
                                                                    String userType, String orderType) {
        App.getInstance().setUserBase(me);
        App.getInstance().openPrivateChat(RuntimeEnvironment.getApplication(), peer, "chat", orderNo, userType, orderType);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return track(Robolectric.buildActivity(ConversationActivity.class, view).setup());
    }

    /** Keeps the screen to close after the test, so it leaves the app-wide EventBus. */
    public static <T extends ActivityController<?>> T track(T screen) {
        opened.add(screen);
        return screen;
    }

    /** Destroys the tracked screens that are still alive (call from @After). */
    public static void closeAll() {
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** An IM message of the peer arriving in the private conversation (delivered by the IM stand-in). */
    public static void receive(String peer, MessageContent content) {
        RongIMClient.getInstance().sendMessage(Message.obtain(peer, Conversation.ConversationType.PRIVATE, content),
                null, null, null);
    }

    /** The body of the app's IM messages: {"extra": "<OrderInfo JSON>"} from key / value pairs. */
    public static byte[] extra(String... keyValues) throws Exception {
        JSONObject info = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            info.put(keyValues[i], keyValues[i + 1]);
        }
        return new JSONObject().put("extra", info.toString()).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** An order event message ("Five:msg"). */
    public static RongYunPushOrderMessage event(String... keyValues) throws Exception {
        return new RongYunPushOrderMessage(extra(keyValues));
    }

    /** A view shown in one of the activity's popup windows, or null. */
    public static View popupView(Activity activity, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = views.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }
}
