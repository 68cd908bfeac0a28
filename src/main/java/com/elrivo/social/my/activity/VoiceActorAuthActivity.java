/*
 * Collects the data for a voice-actor verification request and sends it through AuthPresenter. The
 * user picks a photo, records a voice clip, and enters a phone number and an explanation. The
 * status read from the cache in initData picks the flow. Unless it is "4", existing data is loaded
 * into the form through showAuthInfo and submit calls updateAuth with change flags; for "4",
 * submit calls submitAuth. The picker and recorder callbacks fill photoPath, recordPath and
 * recordSeconds, which submit validates. The play button handler and the player's completion
 * listener share the playing and needsSource fields.
 */
package com.elrivo.social.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivo.social.R;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.bean.AuthRequest;
import com.elrivo.social.bean.VoiceAuthInfo;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.my.contract.AuthContract;
import com.elrivo.social.my.presenter.AuthPresenter;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.AudioPlayer;
import com.elrivo.social.utils.DialogManager;
import com.elrivo.social.utils.ImagePicker;
import com.elrivo.social.utils.RxBus;
import com.elrivo.social.utils.VoiceRecorder;

/**
 * The presenter, the recorder and the image picker all report back through callbacks on this
 * activity, because it implements the three interfaces.
 */
public class VoiceActorAuthActivity extends FiveBaseActivity implements AuthContract.AuthView, VoiceRecorder.RecordListener, ImagePicker.OnPickListener {
    @BindView(R.id.iv_voice_photo)
    ImageView mIvVoicePhoto;
    @BindView(R.id.tv_voice_example)
    TextView mTvVoiceExample;
    @BindView(R.id.iv_voice_record)
    ImageView mIvVoiceRecord;
    @BindView(R.id.tv_voice_submit)
    TextView mTvVoiceSubmit;
    @BindView(R.id.iv_voice_play)
    ImageView mIvVoicePlay;
    @BindView(R.id.et_voice_phone)
    EditText mEtVoicePhone;
    @BindView(R.id.et_voice_explain)
    EditText mEtVoiceExplain;
    @BindView(R.id.frame_voice_record)
    LinearLayout mFrameRecord;
    @BindView(R.id.tv_voice_recordtime)
    TextView mTvVoiceRecordTime;
    /**
     * Stays null until the presenter calls setExampleUrl. The example dialog receives whatever
     * value is here at the time of the click.
     */
    private String exampleUrl;
    private AuthPresenter authPresenter;
    private String photoPath;
    private String recordPath;
    private int recordSeconds;
    /**
     * "1" blocks submit. "4" skips loading existing data and selects submitAuth. Any other value,
     * including null, takes the update path.
     */
    private String authStatus;
    /**
     * One request object is reused across submit attempts. A field set by an earlier attempt that
     * stopped at a later check stays set.
     */
    private AuthRequest authRequest = new AuthRequest();
    /**
     * Change flags start at "0" and become "1" once a new photo or recording arrives through a
     * callback. Only the update request carries them.
     */
    private String photoFlag = "0";
    private String recordFlag = "0";
    AudioPlayer voicePlayer;
    /**
     * True whenever recordPath must be handed to the player again before playing: at start, after
     * playback completes, and after a new recording.
     */
    boolean needsSource = true;
    /**
     * Decides whether the next tap on the play button pauses or plays. A pause and the completion
     * listener both clear it.
     */
    boolean playing;
    public static final String STATUS_KEY = "voiceStatus";
    private VoiceRecorder voiceRecorder;

    @Override
    public void initData() {
        getTitleBar().setTitle("声优认证");
        // If nothing is cached here, authStatus is null. Both "4".equals checks are then false, so
        // existing data is loaded and submit uses updateAuth.
        authStatus = ActivityNavigator.getCache(this, STATUS_KEY).getAsString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.voice_actor_activity;
    }

    @Override
    public void initFeatures() {
        // These are created before any click can reach onViewClicked. The presenter gets this
        // activity as its view, so its results come back through the AuthView methods.
        voiceRecorder = new VoiceRecorder(this, VoiceRecorder.RecordMode.VOICE_ACTOR);
        //音频播放器
        voicePlayer = new AudioPlayer();
        //挂载P层
        authPresenter = new AuthPresenter(this);
        // Status "4" skips the load.
        authPresenter.loadExample();
        //加载声优认证数据
        if (!"4".equals(authStatus))
            authPresenter.loadAuthInfo();
    }

    @Override
    public void onReady() {

    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @OnClick({R.id.tv_voice_example, R.id.iv_voice_play, R.id.iv_voice_photo, R.id.iv_voice_record, R.id.frame_voice_record, R.id.tv_voice_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_voice_play:
                if (playing) {
                    voicePlayer.pause();
                    mIvVoicePlay.setImageResource(R.mipmap.auth_play);
                    playing = false;
                } else {
                    if (needsSource) {
                        // The source is set only when needsSource is true. Playback and the pause
                        // icon wait for the prepared callback.
                        voicePlayer.setSource(recordPath);
                        voicePlayer.getPlayer().setOnPreparedListener(mp -> {
                            voicePlayer.play();
                            mIvVoicePlay.setImageResource(R.mipmap.auth_pause);
                        });
                    } else {
                        voicePlayer.play();
                        mIvVoicePlay.setImageResource(R.mipmap.auth_pause);
                    }
                    // Cleared at once, not in the prepared callback. After a pause, the next play
                    // tap resumes the current source instead of setting it again.
                    needsSource = false;
                    // This listener is registered again on every play tap. On completion it
                    // restores the play icon and forces a fresh setSource on the next tap.
                    voicePlayer.getPlayer().setOnCompletionListener(mp -> {
                        mIvVoicePlay.setImageResource(R.mipmap.auth_play);
                        needsSource = true;
                        playing = false;
                    });
                    // Set before preparation finishes. A tap during preparation therefore goes to
                    // the pause branch.
                    playing = true;

                }
                break;
            case R.id.iv_voice_photo:
                ImagePicker.getInstance().pick(this, this);
                break;
            case R.id.tv_voice_example:
                DialogManager.getInstance().showExample(this, exampleUrl);
                break;

            case R.id.iv_voice_record:
                // The result of a recording arrives in onRecordFinished, which replaces recordPath
                // and recordSeconds.
                voiceRecorder.startRecord(this, this);
                break;
            case R.id.frame_voice_record:
                voiceRecorder.playRecord(recordPath, recordSeconds, this, this);
                break;
            case R.id.tv_voice_submit:
                submit();
                break;
        }
    }


    /**
     * The checks run in a fixed order: status "1", photo, recording, phone, then length. The first
     * failure shows a toast and returns without calling the presenter.
     */
    private void submit() {
        if ("1".equals(authStatus)) {
            showToast("审核中，不可修改");
            return;
        }
        if (TextUtils.isEmpty(photoPath)) {
            showToast("请上传照片后重试");
            return;
        }

        authRequest.setPhotoPath(photoPath);
        if (TextUtils.isEmpty(recordPath)) {
            showToast("请录制自己的声音");
            return;
        }
        authRequest.setRecordPath(recordPath);
        String phone = mEtVoicePhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        authRequest.setPhone(phone);
        String explain = mEtVoiceExplain.getText().toString();
        // The explanation is optional. An empty field is sent as an empty string.
        authRequest.setExplain(explain);
        // Both bounds are inclusive. A length of 20 or 60 passes, while 19 or 61 stops with a
        // toast.
        if (recordSeconds < 20) {
            showToast("录音时间应大于20s");
            return;
        }
        if (recordSeconds > 60) {
            showToast("录音时间应小于60s");
            return;
        }
        authRequest.setRecordSeconds(String.valueOf(recordSeconds));
        // The change flags go only into the update request. For status "4" they are left unset on
        // authRequest.
        if (!"4".equals(authStatus)) {
            authRequest.setPhotoFlag(photoFlag);
            authRequest.setRecordFlag(recordFlag);
        }
        if (!"4".equals(authStatus))
            authPresenter.updateAuth(authRequest, photoPath, recordPath);
        else
            authPresenter.submitAuth(authRequest, photoPath, recordPath);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches the picker before the base class sees it.
        ImagePicker.getInstance().handleResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAuthDataLoaded(AuthContract.AuthCallback callback) {

    }

    @Override
    public void setExampleUrl(String url) {
        this.exampleUrl = url;
    }

    @Override
    public void showAuthInfo(VoiceAuthInfo voiceAuthInfo) {
        // Loaded data overwrites the three fields that submit checks. An unchanged resubmit sends
        // the stored values, and the flags stay as they were. Integer.parseInt throws
        // NumberFormatException if the seconds string is not a plain integer.
        photoPath = voiceAuthInfo.getPhotoPath();
        recordPath = voiceAuthInfo.getRecordPath();
        recordSeconds = Integer.parseInt(voiceAuthInfo.getRecordSeconds());
        mFrameRecord.setVisibility(View.VISIBLE);
        // The length is shown as the number followed by a double-quote mark; for example, 35 is
        // shown as 35 and a quote.
        mTvVoiceRecordTime.setText(String.valueOf(voiceAuthInfo.getRecordSeconds() + "\""));
        mEtVoicePhone.setText(voiceAuthInfo.getPhone());
        mEtVoiceExplain.setText(voiceAuthInfo.getExplain());
        // Padding is removed before the photo is shown. onPhotoUploaded does the same.
        mIvVoicePhoto.setPadding(0, 0, 0, 0);
        ImageLoader.loadImage(this, voiceAuthInfo.getPhotoPath(), mIvVoicePhoto);
    }

    @Override
    public void onUploadSuccess() {
        // Both success callbacks end the screen the same way, through finishWithResult.
        finishWithResult();
    }

    @Override
    public void onUploadError(String message) {
        showToast(message);

    }

    @Override
    public void onSaveSuccess() {
        finishWithResult();

    }

    @Override
    public void onSaveError(String message) {
        showToast(message);

    }

    @Override
    public void onPhotoUploaded(String path, String url) {
        // Marks the photo as changed for the update request. submit sends the local path stored
        // here.
        photoFlag = "1";
        photoPath = path;
        mIvVoicePhoto.setPadding(0, 0, 0, 0);
        ImageLoader.loadImage(this, photoPath, mIvVoicePhoto);
    }

    @Override
    public void onPhotoFailed(String path, String e) {

    }

    @Override
    public void onRecordFinished(String path, int second) {
        // A new file needs setSource again before the next play, so needsSource is reset.
        // recordFlag marks the clip as changed.
        needsSource = true;
        recordPath = path;
        recordFlag = "1";
        mFrameRecord.setVisibility(View.VISIBLE);
        recordSeconds = second;
        mTvVoiceRecordTime.setText(String.valueOf(second + "\""));
    }

    @Override
    protected void onExit() {
        finish();
    }

    /**
     * Stops the recorder and posts "rxbus_update_auth" with true to any RxBus subscriber before
     * closing.
     */
    private void finishWithResult() {
        voiceRecorder.stop();
        RxBus.getInstance().post("rxbus_update_auth", true);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each object is released and then nulled. The null checks let this run even if the
        // objects were never created.
        if (voiceRecorder != null)
            voiceRecorder.release();
        voiceRecorder = null;
        if (voicePlayer != null && voicePlayer.getPlayer() != null)
            voicePlayer.getPlayer().release();
        voicePlayer = null;
    }
}
