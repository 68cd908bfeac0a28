package com.elrivo.social.ui.activity.myFiveActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.TestServer;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.model.ChannelRegister;
import com.elrivo.social.request.AccountManager;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** Helpers of the wallet and settings tests: sessions, other users over HTTP, photo picks. */
public final class WalletData {
    public static final String PWD = "secret1";

    private WalletData() {
    }

    /** Logs an existing account in through the app (AccountManager.signIn, as LoginActivity does). */
    public static void login(String phone) throws Exception {
        final Object[] done = new Object[1];
        new AccountManager().signIn(phone, PWD, null, r -> done[0] = r);
        TestServer.idleUntil(() -> done[0] != null);
    }

    /** Logs in with a third-party account (S_02_29, as LoginActivity does after the platform's sign-in). */
    public static void channelLogin(String openId, String channel, String nick) throws Exception {
        final Object[] done = new Object[1];
        new AccountManager().loginWith(new ChannelRegister(openId, channel, nick, ""), r -> done[0] = r);
        TestServer.idleUntil(() -> done[0] != null);
    }

    /** Another device's session of a registered phone: {uid, ticket} (S_02_03 over HTTP). */
    public static String[] session(String phone) throws Exception {
        JsonObject s = post(null, "S_02_03", "{\"phone\":\"" + phone + "\",\"password\":\"" + PWD + "\"}").getAsJsonObject();
        return new String[]{s.get("uid").getAsString(), s.get("ticket").getAsString()};
    }

    /**
     * Registers both phones, then the payer invites the earner (10 yuan, S_03_03), the earner accepts
     * and ends the chat (S_03_31, S_03_32) and the payer rates it (S_03_07): the earner has 10 yuan of
     * income. Then the earner logs in through the app.
     */
    public static void earn(String earner, String payer) throws Exception {
        TestServer.register(earner, PWD);
        TestServer.register(payer, PWD);
        String[] e = session(earner), p = session(payer);
        String order = post(p, "S_03_03", "{\"userId\":\"" + e[0] + "\",\"amount\":\"1000\"}")
                .getAsJsonObject().get("orderNo").getAsString();
        post(e, "S_03_31", "{\"orderNo\":\"" + order + "\"}");
        post(e, "S_03_32", "{\"orderNo\":\"" + order + "\",\"reason\":\"bye\"}");
        post(p, "S_03_07", "{\"orderNo\":\"" + order + "\",\"score\":\"2\",\"ifListen\":\"0\"}");
        login(earner);
    }

    /** One call of the app's ApiClient, waited for; a failed call gives its message. */
    public static ApiResponse<?> api(Consumer<BaseObserver<ApiResponse<Object>>> call) throws Exception {
        return TestServer.call(call);
    }

    /** POST app.php as the session {uid, ticket} (null: none); the data of a success. */
    public static JsonElement post(String[] who, String serviceId, String data) throws Exception {
        String body = "serviceId=" + serviceId + "&data=" + URLEncoder.encode(data, "UTF-8")
                + (who == null ? "" : "&uid=" + who[0] + "&ticket=" + who[1]);
        HttpURLConnection http = (HttpURLConnection) new URL(TestServer.start().baseUrl() + "app.php").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (InputStream in = http.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            assertEquals(serviceId + ": " + reply.get("msg"), "200", reply.get("code").getAsString());
            return reply.get("data");
        }
    }

    /** A small PNG picture in the app's cache. */
    public static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Clicks add, picks "from gallery" in the photo popup and answers the gallery with the picture. */
    public static void pickPhoto(Activity screen, View add, File picture) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void toast(String expected) throws Exception {
        TestServer.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of a list as its adapter (inside an LRecyclerViewAdapter or not) binds it. */
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter() instanceof LRecyclerViewAdapter
                ? ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter() : list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Waits for an alert dialog with the message (the progress dialog shows first). */
    public static AlertDialog dialog(String message) throws Exception {
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static Intent next(Activity screen, Class<?> expected) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
