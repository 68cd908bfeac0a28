package com.elrivo.social.ui.fragment;

import android.graphics.Bitmap;

import com.elrivo.social.App;
import com.elrivo.social.TestServer;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.ProfileUpdate;
import com.elrivo.social.request.AccountManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Data for the "my page" tests: the signed-in user made through the app's calls, others over HTTP. */
public final class MyPageData {
    public static final String PWD = "secret1";
    public final String uid, ticket;

    private MyPageData(String uid, String ticket) {
        this.uid = uid;
        this.ticket = ticket;
    }

    /** A second user: registered through the app's calls, logged in over HTTP, named nick. */
    public static MyPageData user(String phone, String nick) throws Exception {
        TestServer.register(phone, PWD);
        JsonObject s = post(null, null, "S_02_03", "phone", phone, "password", PWD).getAsJsonObject();
        MyPageData u = new MyPageData(s.get("uid").getAsString(), s.get("ticket").getAsString());
        u.call("S_02_05", "userNickName", nick, "sex", "2");
        return u;
    }

    /** Signs in through the app and completes the profile (S_02_05 with an avatar, a voice intro, then S_02_04). */
    public static MyPageData me(String phone, ProfileUpdate profile, boolean voice) throws Exception {
        TestServer.signIn(phone, PWD);
        TestServer.idleUntil(() -> App.getInstance().getCities() != null && App.getInstance().getProvinces() != null
                && App.getInstance().getLabels() != null);
        profile.setIsChangeImg("1");
        profile.setIsChangeVoice(voice ? "1" : "0");
        final Object[] done = new Object[1];
        ApiClient.getInstance().updateProfile(profile, image("avatar.png").getPath(), voice ? image("voice.mp3").getPath() : null,
                new BaseObserver<ApiResponse>() {
                    protected void showLoading() {
                    }

                    protected void hideLoading() {
                        done[0] = this;
                    }

                    protected void onSuccess(ApiResponse r) {
                    }

                    public void onApiError(ExceptionHandler.ApiException e) {
                    }
                });
        TestServer.idleUntil(() -> done[0] != null);
        refresh();
        return new MyPageData(App.getInstance().getUid(), App.getInstance().getTicket());
    }

    public static ProfileUpdate profile(String nick) {
        ProfileUpdate p = new ProfileUpdate();
        p.setUserNickName(nick);
        p.setSex("1");
        p.setAge("1990-05-06");
        p.setCity("4403");
        return p;
    }

    /** Fetches the signed-in user's detail again (S_02_04) into App. */
    public static ChatUserInfo refresh() throws Exception {
        final Object[] done = new Object[1];
        new AccountManager().refreshUserInfo(App.getInstance().getUid(), r -> done[0] = r);
        TestServer.idleUntil(() -> done[0] != null);
        return App.getInstance().getUserDetail();
    }

    /** A small PNG in the app's cache folder. */
    public static File image(String name) throws Exception {
        File file = new File(App.getInstance().getCacheDir(), name);
        OutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** One call as this user with data of key, value pairs; its data, or an AssertionError. */
    public JsonElement call(String serviceId, String... data) throws Exception {
        return post(uid, ticket, serviceId, data);
    }

    /** S_02_12: this user follows the other. */
    public void follow(MyPageData other) throws Exception {
        call("S_02_12", "userId", uid, "friendId", other.uid);
    }

    /**
     * An invitation chat from this user to the other (S_03_03, S_03_31) that ran for five seconds and
     * ended (S_03_32), rated by both with listening allowed (S_03_07); its order number.
     */
    public String chatWith(MyPageData other, String myScore, String otherScore) throws Exception {
        String no = call("S_03_03", "userId", other.uid, "amount", "300").getAsJsonObject().get("orderNo").getAsString();
        other.call("S_03_31", "orderNo", no);
        Thread.sleep(5100);
        call("S_03_32", "orderNo", no);
        call("S_03_07", "orderNo", no, "score", myScore, "ifListen", "1", "orderTitle", "聊聊" + no);
        other.call("S_03_07", "orderNo", no, "score", otherScore, "ifListen", "1");
        return no;
    }

    private static JsonElement post(String uid, String ticket, String serviceId, String... data) throws Exception {
        JsonObject json = new JsonObject();
        for (int i = 0; i < data.length; i += 2) {
            json.addProperty(data[i], data[i + 1]);
        }
        HttpURLConnection http = (HttpURLConnection) new URL(TestServer.start().baseUrl() + "app.php").openConnection();
        http.setDoOutput(true);
        String body = "serviceId=" + serviceId + "&data=" + URLEncoder.encode(json.toString(), "UTF-8")
                + (uid == null ? "" : "&uid=" + uid + "&ticket=" + ticket);
        http.getOutputStream().write(body.getBytes("UTF-8"));
        InputStream in = http.getInputStream();
        JsonObject reply = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        in.close();
        if (!"200".equals(reply.get("code").getAsString())) {
            throw new AssertionError(serviceId + ": " + reply);
        }
        return reply.get("data");
    }
}
