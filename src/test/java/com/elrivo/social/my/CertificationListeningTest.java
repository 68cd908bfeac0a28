package com.elrivo.social.my;

import static com.elrivo.social.ServerCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.ServerCalls;
import com.elrivo.social.TestServer;
import com.elrivo.social.my.activity.ConsultantAuthActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.AudioPlayer;
import com.elrivo.social.utils.PathUtils;
import com.elrivo.social.utils.TimeFormatter;
import com.elrivo.social.wonderful.activity.VoiceListenerActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.AppServer;

/** Certification and listening: version B's consultant form and listening screen. */
@RunWith(RobolectricTestRunner.class)
public class CertificationListeningTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private String[] me, you;

    @Before
    public void users() throws Exception {
        TestServer.start();
        you = ServerCalls.account("13980000002", "2", "4401");
        me = ServerCalls.signIn("13980000001", "1", "4401");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        TestServer.closeScreens();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The list of the DialogManager dialog shown last: taps its row. */
    private static Dialog tapRow(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_inform);
        list.performItemClick(null, row, row);
        return dialog;
    }

    /** Item 2: the consultant's level list sets the chosen level; the example picture dialog closes on a tap. */
    @Test
    public void consultantLevelListAndExamplePictureCloseOnTap() throws Exception {
        ConsultantAuthActivity form = open(ConsultantAuthActivity.class,
                new Intent().putExtra(ActivityNavigator.PARAMS, "{\"psyStatus\":\"4\"}"));
        form.findViewById(R.id.tv_consultant_level).performClick();
        Dialog levels = tapRow(1);
        assertFalse(levels.isShowing());
        assertEquals("二级心理咨询师", ((TextView) form.findViewById(R.id.tv_consultant_chooselevel)).getText().toString());

        ShadowLooper.idleMainLooper();  // ButterKnife takes one tap at a time
        form.findViewById(R.id.tv_consultant_example).performClick();
        Dialog example = ShadowDialog.getLatestDialog();
        assertTrue(example.isShowing());
        ((ViewGroup) example.findViewById(android.R.id.content)).getChildAt(0).performClick();  // the picture
        assertFalse(example.isShowing());
    }

    /** Items 3 and 2: on the listening screen the right icon shares the chat, the second reports it (S_02_41). */
    @Test
    public void listeningTitleBarSharesOnRightAndReportsOnSecond() throws Exception {
        String orderNo = ServerCalls.order(me, "S_03_03", "userId", you[0], "500", "0");
        VoiceListenerActivity screen = open(VoiceListenerActivity.class, new Intent().putExtra("orderNo", orderNo));
        // the order's parties (S_03_33), which the share names
        TestServer.idleUntil(() -> "n0002".contentEquals(((TextView) screen.findViewById(R.id.tv_vl_name2)).getText()));

        screen.getTitleBar().getRightImg().performClick();
        assertNull("no report list", ShadowDialog.getLatestDialog().findViewById(R.id.lv_inform));
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        board.getContentView().findViewById(R.id.share_item_view_link).performClick();
        assertFalse(board.isShowing());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("eavesdrop.html?orderNo=" + orderNo));

        screen.getTitleBar().getRightImg2().performClick();
        Dialog report = tapRow(0);  // 举报
        assertFalse(report.isShowing());
        Dialog reasons = tapRow(0);
        assertFalse(reasons.isShowing());
        TestServer.idleUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On the listening screen each party's card shows whether I follow that party: the second, not the first. */
    @Test
    public void listeningCardsShowTheFollowStateOfTheirOwnParty() throws Exception {
        String[] other = ServerCalls.account("13980000003", "1", "4401");
        String orderNo = ServerCalls.order(other, "S_03_03", "userId", you[0], "500", "0");
        call(me, "S_02_12", "userId", me[0], "friendId", you[0]);
        VoiceListenerActivity screen = open(VoiceListenerActivity.class, new Intent().putExtra("orderNo", orderNo));
        TestServer.idleUntil(() -> "n0002".contentEquals(((TextView) screen.findViewById(R.id.tv_vl_name2)).getText()));

        TestServer.idleUntil(() -> "关注".equals(followText(screen, R.id.iv_vl_head1)));
        assertEquals("已关注", followText(screen, R.id.iv_vl_head2));
    }

    /** The follow button's text on the card that a tap on the party's avatar opens. */
    private static String followText(VoiceListenerActivity screen, int head) {
        screen.findViewById(head).performClick();
        ShadowLooper.idleMainLooper();  // ButterKnife takes one tap at a time
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) card.getContentView().findViewById(R.id.tv_center_attention)).getText().toString();
    }

    /** A voice chat of over 5 s between me and you, ended and rated open to listening; its number. Any stream plays 5 s. */
    private String recordedChat() throws Exception {
        String orderNo = ServerCalls.order(me, "S_03_03", "userId", you[0], "500", "0");
        call(you, "S_03_31", "orderNo", orderNo);
        Thread.sleep(5100);  // a chat under 5 s holds no record, and is not open to listening
        call(you, "S_03_32", "orderNo", orderNo, "reason", "");
        for (String[] who : new String[][]{me, you}) {
            call(who, "S_03_07", "orderNo", orderNo, "score", "2", "ifListen", "1", "orderTitle", "t");
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        return orderNo;
    }

    private static MediaPlayer player(VoiceListenerActivity screen) throws Exception {
        Field field = VoiceListenerActivity.class.getDeclaredField("audioPlayer");
        field.setAccessible(true);
        return ((AudioPlayer) field.get(screen)).getMediaPlayer();
    }

    /** Where the listening screen downloads the recording: the cache, under the file URL's last segment. */
    private static File cachedCopy(String fileUrl) {
        return new File(PathUtils.getCachePath() + fileUrl.substring(fileUrl.lastIndexOf('/') + 1));
    }

    /** Item 12: a finished voice chat's recording (S_11_06) is downloaded into the cache and played from its play URL. */
    @Test
    public void listeningGetsTheChatsRecording() throws Exception {
        String orderNo = recordedChat();
        VoiceListenerActivity screen = open(VoiceListenerActivity.class, new Intent().putExtra("orderNo", orderNo));
        ShadowMediaPlayer player = shadowOf(player(screen));
        TestServer.idleUntil(() -> player.getDataSource() != null);
        JsonObject voice = call(me, "S_11_06", "orderNo", orderNo).getAsJsonObject("data");
        assertEquals(DataSource.toDataSource(voice.get("playUrl").getAsString()), player.getDataSource());
        String fileUrl = voice.get("fileUrl").getAsString();
        File file = cachedCopy(fileUrl);
        TestServer.idleUntil(() -> file.length() > 44 && file.length() == 44 + dataSize(file));
        assertEquals(0, dataSize(file) % 16000);
        assertTrue(dataSize(file) >= 5 * 16000);
    }

    /** A seek while playing leaves one clock running, so the time shown is the played position. */
    @Test
    public void listeningClockFollowsThePlayAfterASeek() throws Exception {
        String orderNo = recordedChat();
        // the downloaded recording as the platform's extractor and decoder read it: 5 s of 8 kHz PCM
        String fileUrl = call(me, "S_11_06", "orderNo", orderNo).getAsJsonObject("data").get("fileUrl").getAsString();
        MediaFormat pcm = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(cachedCopy(fileUrl).getPath()), pcm, new byte[5 * 16000]);
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(1600, 1600, (in, out) -> out.put(in)));
        VoiceListenerActivity screen = open(VoiceListenerActivity.class, new Intent().putExtra("orderNo", orderNo));
        MediaPlayer player = player(screen);
        TestServer.idleUntil(player::isPlaying);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);  // the clock's next tick is queued

        SeekBar seek = screen.findViewById(R.id.vl_seek);
        screen.onStartTrackingTouch(seek);  // what the bar calls on a drag to second 1
        seek.setProgress(1);
        screen.onStopTrackingTouch(seek);
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(TimeFormatter.formatSeconds(player.getCurrentPosition() / 1000),  // 00:04
                ((TextView) screen.findViewById(R.id.tv_vl_time1)).getText().toString());
    }

    /** An update of a refused consultant application that keeps the loaded 一级 sends level "1" (S_11_04). */
    @Test
    public void consultantUpdateKeepsTheLoadedLevel() throws Exception {
        ServerCalls.post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("serviceId", "S_11_03")
                .addFormDataPart("uid", me[0]).addFormDataPart("ticket", me[1])
                .addFormDataPart("data", "{\"type\":\"2\",\"phone\":\"13980000001\",\"recordSeconds\":\"30\",\"level\":\"1\"}")
                .addFormDataPart("leftPhoto", "me.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}))
                .addFormDataPart("record", "me.mp3", RequestBody.create(MediaType.parse("audio/*"), new byte[]{1})).build());
        refuseApplications();
        ConsultantAuthActivity form = open(ConsultantAuthActivity.class,
                new Intent().putExtra(ActivityNavigator.PARAMS, "{\"psyStatus\":\"3\"}"));
        TestServer.idleUntil(() -> "一级心理咨询师".contentEquals(((TextView) form.findViewById(R.id.tv_consultant_chooselevel)).getText()));

        ((TextView) form.findViewById(R.id.et_consultant_explain)).setText("十年经验");
        form.findViewById(R.id.tv_consultant_submit).performClick();
        TestServer.idleUntil(() -> "十年经验".equals(call(me, "S_11_02", "type", "2").getAsJsonObject("data").get("explain").getAsString()));
        assertEquals("1", call(me, "S_11_02", "type", "2").getAsJsonObject("data").get("level").getAsString());
    }

    /** The server's review refuses each application (status "3"), as its staff would; no call of the app does. */
    private static void refuseApplications() throws Exception {
        Field data = AppServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Class<?> certifications = Class.forName("server.Certifications");
        Method of = certifications.getDeclaredMethod("of", data.getType());
        of.setAccessible(true);
        Field applications = certifications.getDeclaredField("applications");
        applications.setAccessible(true);
        for (Object application : ((Map<?, ?>) applications.get(of.invoke(null, data.get(TestServer.start())))).values()) {
            Field status = application.getClass().getDeclaredField("status");
            status.setAccessible(true);
            status.set(application, "3");
        }
    }

    /** The size a WAV file's header gives its sound (16000 bytes a second here). */
    private static int dataSize(File wav) throws Exception {
        return ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN).getInt(40);
    }
}
