/*
 * Runs a consultant verification form that collects one or two photos, a voice recording, a phone
 * number, an optional explanation and a skill level, then sends them to the presenter. initViews
 * creates the recorder, player and presenter, asks for the example URL, and loads any earlier
 * application unless the status is "4". The presenter answers through setExampleUrl and
 * fillAuthInfo. Picked photos and finished recordings come back through onPhotoUploaded and
 * onRecordFinished, which store local paths and set "1" change flags. submitAuth validates the
 * form, fills the request and calls updateAuth or submitAuth; the success callbacks end in
 * notifyAuthUpdated.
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
import com.elrivo.social.my.presenter.ConsultantAuthPresenter;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.AudioPlayer;
import com.elrivo.social.utils.DialogManager;
import com.elrivo.social.utils.ImagePicker;
import com.elrivo.social.utils.RxBus;
import com.elrivo.social.utils.VoiceRecorder;

import java.util.ArrayList;
import java.util.List;

public class ConsultantAuthActivity extends FiveBaseActivity implements AuthContract.AuthView, VoiceRecorder.RecordListener, ImagePicker.OnPickListener {

    @BindView(R.id.iv_consultant_photo)
    ImageView mIvConsultantPhoto;
    @BindView(R.id.iv_consultant_rightphoto)
    ImageView mIvConsultantRightPhoto;
    @BindView(R.id.tv_consultant_example)
    TextView mTvConsultantExample;
    @BindView(R.id.et_consultant_phone)
    EditText mEtConsultantPhone;
    @BindView(R.id.iv_consultant_record)
    ImageView mIvConsultantRecord;
    @BindView(R.id.frame_consultant_record)
    LinearLayout mFrameConsultantRecord;
    @BindView(R.id.tv_consultant_recordtime)
    TextView mTvConsultantRecordTime;
    @BindView(R.id.et_consultant_explain)
    EditText mEtConsultantExplain;
    @BindView(R.id.iv_consultant_play)
    ImageView mIvConsultantPlay;
    @BindView(R.id.tv_consultant_level)
    TextView mTvConsultantLevel;
    @BindView(R.id.tv_consultant_chooselevel)
    TextView mTvConsultantChooseLevel;
    @BindView(R.id.tv_consultant_submit)
    TextView mTvConsultantSubmit;

    /**
     * One request object kept for the activity's life and filled setter by setter in submitAuth,
     * so a check that fails partway leaves the earlier setters applied until the next attempt
     * overwrites them.
     */
    private AuthRequest consultantInfo = new AuthRequest();
    /**
     * Read from the navigation parameter in initData: "1" blocks submission outright, and "4"
     * selects presenter.submitAuth instead of updateAuth and skips sending change flags.
     */
    private String authStatus;

    /**
     * These three hold either local paths from the picker and recorder or remote URLs from
     * fillAuthInfo, and are passed to the presenter as they are.
     */
    private String leftPhotoUrl;
    private String rightPhotoUrl;
    private String recordUrl;
    /**
     * Must lie between 20 and 60 inclusive for submitAuth to go through.
     */
    private int recordSeconds;
    private String exampleUrl;

    public static final String PSY_STATUS_KEY = "psyStatus";

    private ConsultantAuthPresenter presenter;
    /**
     * Set just before each pick so onPhotoUploaded knows which slot to fill; any value but
     * LEFT_IMG, null included, fills the right slot.
     */
    private ImagePosition currentImagePosition;
    private VoiceRecorder recorder;
    boolean isPlaying;
    AudioPlayer player;

    private enum ImagePosition {
        LEFT_IMG, RIGHT_IMG
    }

    @Override
    public void initData() {
        getTitleBar().setTitle("咨询师认证");
        // Order matters: submitAuth maps index 0, 1, 2 to level codes "3", "2", "1", and
        // fillAuthInfo maps those codes back to the same indexes.
        levelNames.add("三级心理咨询师");
        levelNames.add("二级心理咨询师");
        levelNames.add("一级心理咨询师");
        authStatus = ActivityNavigator.getParam(this, PSY_STATUS_KEY).getAsString();
    }

    @Override
    public void initViews() {
        recorder = new VoiceRecorder(this, VoiceRecorder.RecordMode.CONSULTANT);
        player = new AudioPlayer();
        presenter = new ConsultantAuthPresenter(this);
        // The example URL arrives later through setExampleUrl; until then the example dialog is
        // given null.
        presenter.loadExample();
        // status "4": no earlier application to load
        if(!"4".equals(authStatus)){
            presenter.loadAuthInfo();
        }
    }

    @Override
    public void onAfterInit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.consultant_activity;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean isTransparentBar() {
        return false;
    }

    @OnClick({R.id.iv_consultant_photo, R.id.iv_consultant_rightphoto, R.id.tv_consultant_example, R.id.iv_consultant_record, R.id.frame_consultant_record, R.id.iv_consultant_play, R.id.tv_consultant_level,R.id.tv_consultant_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_consultant_photo:
                currentImagePosition = ImagePosition.LEFT_IMG;
                // Passing this as the listener routes the result to onPhotoUploaded once
                // onActivityResult has forwarded it to the picker.
                ImagePicker.getInstance().pick(this, this);
                break;
            case R.id.iv_consultant_rightphoto:
                currentImagePosition = ImagePosition.RIGHT_IMG;
                ImagePicker.getInstance().pick(this, this);
                break;
            case R.id.tv_consultant_example:
                DialogManager.getInstance().showExample(this, exampleUrl);
                break;
            case R.id.iv_consultant_record:
                recorder.startRecord(this, this);
                break;
            case R.id.frame_consultant_record:
                // The dialog gets the current recording path and length, so an existing recording
                // can be handled there.
                recorder.showRecordDialog(recordUrl, recordSeconds,this, this);

                break;
            case R.id.iv_consultant_play:
                // Pausing keeps needsPrepare false, so the next tap calls start directly and
                // resumes from the paused point.
                if(isPlaying){
                    player.pause();
                    mIvConsultantPlay.setImageResource(R.mipmap.auth_play);
                    isPlaying = false;
                }else{
                    // True at first, after each new recording and after playback completes; the
                    // source is then loaded again and playback starts only from the prepared
                    // listener.
                    if(needsPrepare){
                        player.prepare(recordUrl);
                        player.getMediaPlayer().setOnPreparedListener(mediaPlayer -> {
                            player.start();
                            mIvConsultantPlay.setImageResource(R.mipmap.auth_pause);
                        });
                    }else{
                        player.start();
                        mIvConsultantPlay.setImageResource(R.mipmap.auth_pause);
                    }
                    // Cleared in both branches, so only completion or a new recording forces
                    // another prepare.
                    needsPrepare = false;
                    // On completion the icon and flags are reset, so the next tap prepares the
                    // file again from the start.
                    player.getMediaPlayer().setOnCompletionListener(mediaPlayer -> {
                        mIvConsultantPlay.setImageResource(R.mipmap.auth_play);
                        needsPrepare = true;
                        isPlaying = false;
                    });
                    isPlaying = true;
                }
                break;
            case R.id.tv_consultant_level:
                // The choice is stored twice: the label, which submitAuth checks for emptiness,
                // and the index, which it turns into a level code.
                DialogManager.getInstance().showListDialog(this, levelNames, DialogManager.DialogType.LEVER, position -> {
                    levelIndex = position;
                    mTvConsultantChooseLevel.setText(levelNames.get(position));
                });
                break;
            case R.id.tv_consultant_submit:
                submitAuth();
                break;
            default:
                break;
        }
    }

    boolean needsPrepare = true;
    int levelIndex;

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. For example,
     * with status "2", a left photo, a phone number, a chosen level and a 15-second recording, the
     * phone, explanation and level are already set on the request before the length check rejects
     * it.
     */
    private void submitAuth() {
        if ("1".equals(authStatus)) {
            showToast("审核中，不可修改");
            return;
        }
        if (TextUtils.isEmpty(leftPhotoUrl)) {
            showToast("请上传照片后重试");
            return;
        }
        if (TextUtils.isEmpty(recordUrl)) {
            showToast("请录制自己的声音");
            return;
        }
        String phone = mEtConsultantPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        consultantInfo.setPhone(phone);
        String explain = mEtConsultantExplain.getText().toString();
        consultantInfo.setExplain(explain);
        String level = mTvConsultantChooseLevel.getText().toString();
        if (TextUtils.isEmpty(level)) {
            showToast("请选择技能等级");
            return;
        }
        // Example: choosing the second list entry gives levelIndex 1, which sends level "2". An
        // index outside 0 to 2 leaves the level set by an earlier call.
        if(levelIndex==0){
            consultantInfo.setLevel("3");
        }else if(levelIndex==1){
            consultantInfo.setLevel("2");
        }else if(levelIndex==2){
            consultantInfo.setLevel("1");
        }
        // Both bounds are inclusive: 20 and 60 pass, while 19 or 61 stop the submit.
        if(recordSeconds<20){
            showToast("录音时间应大于20s");
            return;
        }else if(recordSeconds>60){
            showToast("录音时间应小于60s");
            return;
        }
        consultantInfo.setRecordSeconds(String.valueOf(recordSeconds));
        // Flags are "1" for an item replaced on this screen and "0" for one kept from the loaded
        // application.
        if(!"4".equals(authStatus)){
            consultantInfo.setLeftPhotoChanged(leftPhotoUploaded);
            consultantInfo.setRightPhotoChanged(rightPhotoUploaded);
            consultantInfo.setRecordChanged(recordUploaded);
        }
        if(!"4".equals(authStatus)){
            presenter.updateAuth(consultantInfo,leftPhotoUrl,rightPhotoUrl,recordUrl);
        }else{
            presenter.submitAuth(consultantInfo,leftPhotoUrl,rightPhotoUrl,recordUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees the result before the base class handles it.
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These stay "0" until a pick or recording happens in this session; fillAuthInfo never changes
     * them.
     */
    private String leftPhotoUploaded = "0";
    private String rightPhotoUploaded = "0";
    private String recordUploaded = "0";

    @Override
    public void onPhotoUploaded(String localPath, String imgUrl) {
        if (currentImagePosition == ImagePosition.LEFT_IMG) {
            leftPhotoUploaded = "1";
            leftPhotoUrl = localPath;
            mIvConsultantPhoto.setPadding(0,0,0,0);
            ImageLoader.loadImage(this, leftPhotoUrl, mIvConsultantPhoto);
            mIvConsultantRightPhoto.setVisibility(View.VISIBLE);
        } else {
            rightPhotoUploaded = "1";
            rightPhotoUrl = localPath;
            mIvConsultantRightPhoto.setPadding(0,0,0,0);
            ImageLoader.loadImage(this, rightPhotoUrl, mIvConsultantRightPhoto);
        }
    }

    @Override
    public void onPhotoFailed(String localPath, String imgUrl) {

    }

    @Override
    public void setCallback(AuthContract.AuthCallback callback) {

    }

    @Override
    public void onRecordFinished(String filePath, int recordSeconds) {
        // A new file needs a fresh prepare before playback. The label shows the seconds followed
        // by a double quote, so 35 gives 35".
        needsPrepare = true;
        recordUrl = filePath;
        recordUploaded = "1";
        mFrameConsultantRecord.setVisibility(View.VISIBLE);
        this.recordSeconds = recordSeconds;
        mTvConsultantRecordTime.setText(String.valueOf(recordSeconds + "\""));
    }

    @Override
    public void setExampleUrl(String exampleUrl) {
        this.exampleUrl = exampleUrl;
    }

    List<String> levelNames = new ArrayList<>();

    @Override
    public void fillAuthInfo(VoiceAuthInfo info) {
        leftPhotoUrl = info.getLeftPhotoUrl();
        rightPhotoUrl = info.getRightPhotoUrl();
        recordUrl = info.getRecordUrl();
        recordSeconds = Integer.parseInt(info.getRecordSeconds());
        mEtConsultantPhone.setText(info.getPhone());
        mFrameConsultantRecord.setVisibility(View.VISIBLE);
        mTvConsultantRecordTime.setText(String.valueOf(info.getRecordSeconds() + "\""));
        mEtConsultantExplain.setText(info.getExplain());
        // For a loaded application the right slot is always shown, but its image loads only when
        // the URL is not empty.
        mIvConsultantRightPhoto.setVisibility(View.VISIBLE);
        mIvConsultantPhoto.setPadding(0,0,0,0);
        ImageLoader.loadImage(this, leftPhotoUrl, mIvConsultantPhoto);
        if (!TextUtils.isEmpty(rightPhotoUrl)) {
            mIvConsultantRightPhoto.setPadding(0,0,0,0);
            ImageLoader.loadImage(this, rightPhotoUrl, mIvConsultantRightPhoto);
        }
        String level = info.getLevel();
        // Reverse of the mapping in submitAuth: code "1" is the last list entry. Codes outside "1"
        // to "3" leave the label and levelIndex unchanged.
        if("1".equals(level)){
            levelIndex = 2;
            mTvConsultantChooseLevel.setText(levelNames.get(2));
        }else if("2".equals(level)){
            levelIndex = 1;
            mTvConsultantChooseLevel.setText(levelNames.get(1));
        }else if("3".equals(level)){
            levelIndex = 0;
            mTvConsultantChooseLevel.setText(levelNames.get(0));
        }
    }

    @Override
    public void onRecordSaved() {
        notifyAuthUpdated();
    }

    @Override
    public void onSubmitError(String msg) {
        showToast(msg);
    }

    @Override
    public void onSubmitSuccess() {
        notifyAuthUpdated();
    }

    @Override
    public void onUploadError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The recorder is released and its field nulled; the player's MediaPlayer is released only
        // if one exists.
        super.onDestroy();
        if(recorder!=null){
            recorder.release();
        }
        recorder = null;
        if(player!=null && player.getMediaPlayer()!=null){
            player.getMediaPlayer().release();
        }
    }

    /**
     * recorder.stop relies on the recorder, which is nulled only in onDestroy. The event is posted
     * before finish so listeners elsewhere can refresh the status.
     */
    private void notifyAuthUpdated(){
        recorder.stop();
        RxBus.getInstance().post("rxbus_update_auth", Boolean.valueOf(true));
        finish();
    }
}
