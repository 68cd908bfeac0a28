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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.ServerCalls;
import com.elrivo.social.TestServer;
import com.elrivo.social.my.activity.ConsultantAuthActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.AudioPlayer;
import com.elrivo.social.utils.PathUtils;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Certification and listening (issue items 2, 3, 12): version B's consultant form and listening screen. */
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

    /** Item 12: a finished voice chat's recording (S_11_06) is downloaded into the cache and played from its play URL. */
    @Test
    public void listeningGetsTheChatsRecording() throws Exception {
        String orderNo = ServerCalls.order(me, "S_03_03", "userId", you[0], "500", "0");
        call(you, "S_03_31", "orderNo", orderNo);
        Thread.sleep(5100);  // a chat under 5 s holds no record, and is not open to listening
        call(you, "S_03_32", "orderNo", orderNo, "reason", "");
        for (String[] who : new String[][]{me, you}) {
            call(who, "S_03_07", "orderNo", orderNo, "score", "2", "ifListen", "1", "orderTitle", "t");
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));  // any stream plays

        VoiceListenerActivity screen = open(VoiceListenerActivity.class, new Intent().putExtra("orderNo", orderNo));
        Field field = VoiceListenerActivity.class.getDeclaredField("audioPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer player = shadowOf(((AudioPlayer) field.get(screen)).getMediaPlayer());
        TestServer.idleUntil(() -> player.getDataSource() != null);
        JsonObject voice = call(me, "S_11_06", "orderNo", orderNo).getAsJsonObject("data");
        assertEquals(DataSource.toDataSource(voice.get("playUrl").getAsString()), player.getDataSource());
        String fileUrl = voice.get("fileUrl").getAsString();
        File file = new File(PathUtils.getCachePath() + fileUrl.substring(fileUrl.lastIndexOf('/') + 1));
        TestServer.idleUntil(() -> file.length() > 44 && file.length() == 44 + dataSize(file));
        assertEquals(0, dataSize(file) % 16000);
        assertTrue(dataSize(file) >= 5 * 16000);
    }

    /** The size a WAV file's header gives its sound (16000 bytes a second here). */
    private static int dataSize(File wav) throws Exception {
        return ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN).getInt(40);
    }
}
