/*
 * Plays a recorded two-person voice chat for one order number and animates each participant's
 * avatar ring from decoded waveform bytes. Around the player it offers comments, praise, follow,
 * share and report actions. initData builds the presenter, player and wave decoder, and initViews
 * fires the presenter loads, whose results come back through the ListenView callbacks. Playback
 * starts only after the media player has prepared and the decoder has delivered its first
 * waveform, since each of these posts MSG_START. From then on, a one-second progress loop and a 40
 * ms wave loop on the main-thread handler share playSeconds, waveData, waveIndex and the paused,
 * seeking and playbackCompleted flags.
 */
package com.elrivo.social.wonderful.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.bean.ChatInputEvent;
import com.elrivo.social.bean.Comment;
import com.elrivo.social.bean.CommentCountEvent;
import com.elrivo.social.bean.CommentRequest;
import com.elrivo.social.bean.FollowEvent;
import com.elrivo.social.bean.OrderDetail;
import com.elrivo.social.bean.PraiseEvent;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.bean.VoiceInfo;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.net.ErrorHandler.ApiError;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.master.activity.UserHomePagerActivity;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.my.download.FileDownloader;
import com.elrivo.social.ui.activity.commentActivity.HearActivity;
import com.elrivo.social.utils.ActionDialogManager;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.AudioPlayer;
import com.elrivo.social.utils.DialogManager;
import com.elrivo.social.utils.PathUtils;
import com.elrivo.social.utils.ReportReasons;
import com.elrivo.social.utils.ShareUtils;
import com.elrivo.social.utils.TimeFormatter;
import com.elrivo.social.utils.VoiceWaveController;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.CircularProgressBar;
import com.elrivo.social.view.emoji.EmojiPageFragment;
import com.elrivo.social.view.emoji.EmojiPageListener;
import com.elrivo.social.wonderful.contract.VoiceCommentContract;
import com.elrivo.social.wonderful.adapter.CommonAdapter;
import com.elrivo.social.wonderful.presenter.VoiceCommentPresenter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class VoiceListenerActivity extends FiveBaseActivity implements SeekBar.OnSeekBarChangeListener, EmojiPageListener, VoiceCommentContract.ListenView {

    /**
     * Message codes for the handler. PROGRESS and WAVE are the two self-rescheduling loops, and
     * START is the gate that launches both once player and decoder are ready.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_WAVE = 2;
    private static final int MSG_START = 3;

    @BindView(R.id.iv_vl_head1)
    CircleImg mIvVlHead1;
    @BindView(R.id.tv_vl_name1)
    TextView mTvVlName1;
    @BindView(R.id.tv_vl_time1)
    TextView mTvVlTime1;
    @BindView(R.id.cb_vl_play)
    CheckBox mCbPlay;
    @BindView(R.id.vl_seek)
    SeekBar mVlSeek;
    @BindView(R.id.tv_vl_time2)
    TextView mTvVlTime2;
    @BindView(R.id.tv_vl_name2)
    TextView mTvVlName2;
    @BindView(R.id.iv_vl_head2)
    CircleImg mIvVlHead2;
    @BindView(R.id.et_vl_write)
    TextView mIvVlWrite;
    @BindView(R.id.recyclerview_vl)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_vl_comment)
    ImageView mIvVlComment;
    @BindView(R.id.tv_vl_commontnum)
    TextView mCommonNum;

    @BindView(R.id.iv_vl_praise)
    ImageView mIvVlPraise;
    @BindView(R.id.pb_head1)
    CircularProgressBar mPbHead1;
    @BindView(R.id.pb_head2)
    CircularProgressBar mPbHead2;

    @BindView(R.id.et_vl_comment_write)
    EditText mEdit;
    @BindView(R.id.rl_vl_root)
    RelativeLayout mRootView;
    @BindView(R.id.rl_vl_default)
    RelativeLayout mDefault;
    @BindView(R.id.rl_vl_write_comment)
    RelativeLayout mCommontRl;
    @BindView(R.id.iv_vl_comment_face)
    ImageView mIvFace;

    private CommonAdapter commentAdapter;
    private VoiceWaveController waveController;
    /**
     * Latest waveform delivered by the decoder listener. It is only copied into waveData at a
     * 30-second boundary or right after a seek.
     */
    byte[] pendingWaveData;
    /**
     * Waveform bytes the wave loop is drawing now, read two at a time: even index for the first
     * avatar, odd index for the second.
     */
    private byte[] waveData;
    /**
     * Read position in waveData. It advances by 2 every 40 ms tick and resets to 0 whenever
     * waveData is swapped.
     */
    private int waveIndex;
    /**
     * Elapsed playback in whole seconds, in the same units as the seek bar's progress and max.
     */
    private int playSeconds;
    private boolean paused;
    private boolean seeking;
    AudioPlayer audioPlayer;
    /**
     * Set by the media player's prepared callback and checked together with waveListenerSet before
     * MSG_START starts anything.
     */
    boolean playerPrepared;
    boolean waveListenerSet;//波形监听事件是否设置完毕
    boolean playbackCompleted;//播放是否完毕

    private EmojiPageFragment emojiFragment;

    VoiceCommentContract.Presenter presenter;
    String orderNo;
    private String currentUserId;
    private OrderDetail orderDetail;
    private String selectedUserId;
    private String firstUserName;
    private String secondUserName;
    private String secondUserId;
    private String firstUserId;
    private String secondUserFollowState;
    private String firstUserFollowState;
    private String selectedFollowState;
    private String praiseState;
    private InputMethodManager inputMethodManager;
    private FragmentManager fragmentManager;

    private List<String> reportOptions = new ArrayList<>();

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The PROGRESS and WAVE loops reschedule themselves. They stop when paused is set
            // (returning without rescheduling) or once playback completes. A tick drops any other
            // queued tick of its loop, so a resume while one is queued runs one loop, not two.
            switch (msg.what) {
                // Prefetch scheme: at second 29 of each window the decoder is asked for the data
                // starting at second 30, so at second 30 (30 % 30 == 0) that data can be swapped
                // in. Example: playSeconds 59 requests decodeFrom(60), and the tick at 60 installs
                // pendingWaveData.
                case MSG_PROGRESS:
                    if (paused || waveController == null) {
                        return;
                    }
                    if (seeking) {
                        // After a seek, ask for waveform data from the new position. The seeking
                        // branch below then swaps in whatever pendingWaveData holds at this
                        // moment.
                        waveController.decodeFrom(playSeconds);
                    }

                    if (playSeconds % 30 == 29) {

                        waveController.decodeFrom(playSeconds + 1);
                    }
                    if (seeking || playSeconds % 30 == 0) {
                        //30秒同步一次波形数据
                        waveData = pendingWaveData;
                        waveIndex = 0;
                        seeking = false;
                    }
                    if (!playbackCompleted) {
                        mVlSeek.setProgress(playSeconds);
                        mTvVlTime1.setText(TimeFormatter.formatSeconds(playSeconds));
                        handler.removeMessages(MSG_PROGRESS);
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                    }
                    // Incremented after the UI update, so the seek bar and time label show the
                    // second that just started, and the next tick handles the following one.
                    playSeconds += 1;
                    break;
                case MSG_WAVE:
                    if (waveData == null || paused) {
                        return;
                    }

                    // Each bound check is separate, so an odd-length or short array still updates
                    // whichever ring has a byte. Masking with 0xff turns the signed byte into a
                    // 0..255 progress value.
                    if (waveIndex < waveData.length) {
                        int h1 = waveData[waveIndex] & 0xff;
                        mPbHead1.setProgress(h1);
                    }
                    if ((waveIndex + 1) < waveData.length) {
                        int h2 = waveData[waveIndex + 1] & 0xff;
                        mPbHead2.setProgress(h2);
                    }
                    if (!playbackCompleted) {
                        handler.removeMessages(MSG_WAVE);
                        handler.sendEmptyMessageDelayed(MSG_WAVE, 40);//一秒绘制25组波形
                    }
                    // At 25 ticks per second this consumes 50 bytes a second, so one 30-second
                    // window reads at most 1500 bytes before the next swap resets waveIndex.
                    waveIndex += 2;
                    break;
                case MSG_START:
                    Log.e(TAG, "handleMessage: " + playerPrepared + ",," + waveListenerSet);
                    // Both the prepared callback and the first waveform callback send MSG_START,
                    // and only the later of the two gets past this check. With just one of them,
                    // playback would start without waveform data or before the player could play.
                    if (playerPrepared && waveListenerSet) {
                        hideLoading();
                        audioPlayer.start();//开始播放
                        waveController.start();//开始解码
                        handler.sendEmptyMessage(MSG_PROGRESS);//开始进度和时间计时
                        handler.sendEmptyMessage(MSG_WAVE);//开始绘制波形
                    }
                    break;
            }
        }
    };
    ActionDialogManager.ActionListener menuListener = new ActionDialogManager.ActionListener() {
        @Override
        public void onMenuClick(String menuStr) {

            // The menu string "关注" means follow. Any other menu string is treated as unfollow of
            // the selected user.
            if ("关注".equals(menuStr)) {
                presenter.follow(currentUserId, selectedUserId);
            } else {
                presenter.unfollow(currentUserId, selectedUserId);
            }
        }

        @Override
        public void onCancel() {
            ActionDialogManager.getInstance().dismiss();
        }

        @Override
        public void onOpenHome() {
            ActionDialogManager.getInstance().dismiss();
            openUserHome();
        }
    };

    @Override
    public void initData() {
        // The loading overlay opened here is closed by MSG_START once playback begins, or by a
        // file error.
        showLoading("获取数据中");
        currentUserId = App.getInstance().getUid();
        orderNo = getIntent().getStringExtra("orderNo");
        if (getTitleBar() != null) {
            getTitleBar().setBarColor(this, R.color.color_ffffff);
            getTitleBar().setTitle("收听");
            getTitleBar().setTitleColor(R.color.color_ffffff);
            getTitleBar().setRightImg(R.mipmap.share_white);
            getTitleBar().setRightImg2(R.mipmap.inform);
        }
        presenter = new VoiceCommentPresenter(this);

        waveController = new VoiceWaveController();
        audioPlayer = new AudioPlayer();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        fragmentManager = getSupportFragmentManager();
        emojiFragment = (EmojiPageFragment) fragmentManager.findFragmentById(R.id.fragment_emoji);
        emojiFragment.setOnOperationListener(this);
        // Passing true always hides the emoji panel, so the screen opens with it collapsed.
        toggleEmojiPanel(true);
    }

    @Override
    public void initViews() {

        reportOptions.add("举报");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout fills the list from the bottom, so the first comment in the data sits at
        // the bottom of the view.
        layoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommonAdapter();
        mRecyclerView.setAdapter(commentAdapter);

        Typeface typeface = App.getInstance().getEmojiTypeface();
        if (typeface != null) {
            mEdit.setTypeface(typeface);
        }

        // The five requests run on their own, and each result arrives through a separate
        // ListenView callback such as onOrderDetail or onVoiceInfo.
        presenter.loadOrderDetail(orderNo);
        presenter.loadVoice(orderNo);
        presenter.loadPraiseState(orderNo);
        presenter.loadComments(orderNo);
        presenter.loadCommentCount(orderNo);
    }

    @Override
    public void bindEvents() {
        // The first delivery flips waveListenerSet and posts MSG_START. Every delivery, including
        // that first one, only stages data in pendingWaveData for the progress loop to install.
        waveController.setListener(waveformData -> {
            Log.e(TAG, "setListener: " + waveListenerSet);
            if (!waveListenerSet) {
                waveListenerSet = true;
                handler.sendEmptyMessage(MSG_START);
            }
            pendingWaveData = waveformData;
        });
        mVlSeek.setOnSeekBarChangeListener(this);
        mEdit.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String content = mEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    mEdit.clearFocus();

                    presenter.postComment(orderNo, content);
                } else {
                    showToast("内容不能为空");
                }
            }
            // Returning false leaves the IME to carry on with its default handling of the action.
            return false;
        });
        // Focus decides which bottom bar shows: with focus the comment-writing bar and keyboard,
        // without it the default bar. The emoji panel is hidden in both cases.
        mEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mCommontRl.setVisibility(View.VISIBLE);
                mDefault.setVisibility(View.GONE);
                showKeyboard();
            } else {
                mCommontRl.setVisibility(View.GONE);
                mDefault.setVisibility(View.VISIBLE);
                hideKeyboard();
            }
            hideEmojiPanel();
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a single tap above the input clears its focus. The focus
        // listener then collapses the comment bar and the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchAboveEditText(ev)) {
                mEdit.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch Y is less than the top
     * Y that getLocationOnScreen reports for it. If nothing is focused, it returns false.
     */
    public boolean isTouchAboveEditText(MotionEvent ev) {
        boolean touchAbove = false;
        int[] location = {0, 0};
        View v = this.getCurrentFocus();
        if ((v != null) && (v instanceof EditText)) {
            v.getLocationOnScreen(location);
            int top = location[1];
            if (ev.getY() < top) {
                touchAbove = true;
            }
        }
        return touchAbove;
    }

    final void hideEmojiPanel() {
        // The transaction is committed only when the panel is currently showing, so calls made
        // while it is hidden do nothing.
        if (!emojiFragment.isHidden()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (emojiFragment != null) {
                transaction.hide(emojiFragment);
            }
            transaction.commit();
        }
    }

    final void showKeyboard() {
        if (inputMethodManager != null) {
            // toggleSoftInput flips the keyboard, so this only shows it when the keyboard is
            // currently closed.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void hideKeyboard() {
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void share() {
        super.share();
        // orderDetail is set in onOrderDetail. Sharing needs the order detail to have loaded first.
        ShareUtils.share(this, R.mipmap.ic_eavesdropping, "https://share.example/lw_h5/html/eavesdrop.html?orderNo=" + orderNo, firstUserName + "和" + secondUserName + "在Nuvo上私聊了五分钟，说了这些秘密", orderDetail.getShareImage());
    }

    @Override
    protected void showReportDialog() {
        super.showReportDialog();

        DialogManager.getInstance().show(this, reportOptions, DialogManager.DialogType.REPORT, index -> {
            showReportMenu();
        });
    }

    protected final void showReportMenu() {
        List<String> reasons = ReportReasons.getReasons();
        DialogManager.getInstance().show(this, reasons, DialogManager.DialogType.REPORT, index -> {
            // The last reason opens an external reporting page in HelpActivity instead of calling
            // the API. Every other index sends the reason text, the fixed type "2" and the reason
            // type for that index.
            if (index == reasons.size() - 1) {
                //最后一项跳转到网站举报页面
                HelpActivity.start(mContext, "http://www.12377.cn/node_552909.htm");
            } else {
                ApiClient.getInstance().reportRecordedChat(new CommentRequest(orderNo, reasons.get(index), "2", ReportReasons.getReasonType(index)), new ResponseCallback<ApiResponse>() {
                    @Override
                    protected void onStart() {

                    }

                    @Override
                    protected void onFinish() {

                    }

                    @Override
                    protected void onSuccess(ApiResponse response) {
                        showToast(response.getMessage());
                    }

                    @Override
                    public void onError(ApiError error) {
                        showToast(error.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.voice_listener_activity;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @OnClick({R.id.iv_vl_head1, R.id.iv_vl_head2, R.id.cb_vl_play, R.id.et_vl_write, R.id.iv_vl_comment, R.id.iv_vl_praise, R.id.iv_vl_comment_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // firstUserId and secondUserId are set in onOrderDetail, so these branches need the
            // order detail to have loaded.
            case R.id.iv_vl_head1:
                // Tapping your own avatar does nothing. firstUserFollowState holds the follow state of
                // the first user.
                if (!firstUserId.equals(currentUserId)) {
                    selectedUserId = firstUserId;
                    selectedFollowState = firstUserFollowState;
                    UserInfo selectedUser = new UserInfo(orderDetail.getFirstUserId(), orderDetail.getFirstAvatar(), orderDetail.getFirstNickname(), orderDetail.getFirstGender(),
                            orderDetail.getFirstAge(), orderDetail.getFirstCity(), orderDetail.getFirstSignature(), orderDetail.getFirstConstellation(), orderDetail.getFirstJob(), orderDetail.getFirstHeight(), orderDetail.getFirstWeight(),
                            orderDetail.getFirstHobby(), orderDetail.getFirstVoiceUrl(), orderDetail.getFirstVoiceLength(), orderDetail.getFirstLevel());
                    ActionDialogManager.getInstance().show(this, mPbHead2, selectedUser, currentUserId, selectedUserId, selectedFollowState, menuListener);
                }
                break;
            case R.id.iv_vl_head2:
                // secondUserFollowState holds the follow state of the second user.
                if (!secondUserId.equals(currentUserId)) {
                    selectedUserId = secondUserId;
                    selectedFollowState = secondUserFollowState;
                    UserInfo selectedUser = new UserInfo(orderDetail.getSecondUserId(), orderDetail.getSecondAvatar(), orderDetail.getSecondNickname(), orderDetail.getSecondGender(),
                            orderDetail.getSecondAge(), orderDetail.getSecondCity(), orderDetail.getSecondSignature(), orderDetail.getSecondConstellation(), orderDetail.getSecondJob(), orderDetail.getSecondHeight(), orderDetail.getSecondWeight(),
                            orderDetail.getSecondHobby(), orderDetail.getSecondVoiceUrl(), orderDetail.getSecondVoiceLength(), orderDetail.getSecondLevel());
                    ActionDialogManager.getInstance().show(this, mPbHead2, selectedUser, currentUserId, selectedUserId, selectedFollowState, menuListener);
                }
                break;
            case R.id.cb_vl_play:
                // By the time this runs, the click has already toggled the checkbox, so
                // isChecked() is the new state, and paused is flipped to stay in step with it.
                paused = !paused;
                if (mCbPlay.isChecked()) {
                    // Replaying after the end restarts from zero: the seek bar is reset and paused
                    // is forced false whatever the toggle above produced.
                    if (playbackCompleted) {
                        mCbPlay.setChecked(true);
                        playSeconds = 0;
                        playbackCompleted = false;
                        paused = false;
                        mVlSeek.setProgress(playSeconds);
                    }
                    audioPlayer.start();
                    // Both loops are restarted here. Each tick removes other queued ticks of its
                    // own loop, so a stray earlier message does not double the rate.
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    handler.sendEmptyMessage(MSG_WAVE);
                } else {
                    audioPlayer.pause();
                }

                break;
            case R.id.et_vl_write:
                mDefault.setVisibility(View.GONE);
                mCommontRl.setVisibility(View.VISIBLE);
                mEdit.requestFocus();

                break;
            case R.id.iv_vl_comment:
                Intent intent = new Intent(mContext, HearActivity.class);
                intent.putExtra("orderNum", orderNo);
                startActivity(intent);
                break;
            case R.id.iv_vl_praise:
                // Praise is sent only when the known state is "0". Before any PraiseEvent arrives,
                // praiseState is null and the tap does nothing.
                if ("0".equals(praiseState)) {
                    presenter.praise(orderNo);
                }
                break;
            case R.id.iv_vl_comment_face:
                //表情
                hideKeyboard();
                toggleEmojiPanel(false);
                break;
        }
    }

    /**
     * true always hides the panel. false toggles it, hiding it if visible and showing it
     * otherwise. The transaction is committed even when emojiFragment is null and nothing was
     * added.
     */
    private void toggleEmojiPanel(boolean keyboard) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (emojiFragment != null) {
            if (keyboard) {
                transaction.hide(emojiFragment);
            } else {
                if (emojiFragment.isVisible()) {
                    transaction.hide(emojiFragment);
                } else {
                    transaction.show(emojiFragment);
                }
            }
        }
        transaction.commit();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting paused makes the next tick of each loop return without rescheduling, so both
        // loops stop while the thumb is dragged.
        paused = true;
        audioPlayer.pause();
        mCbPlay.setChecked(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        playbackCompleted = false;
        seeking = true;
        paused = false;
        mCbPlay.setChecked(true);
        // The seek bar counts seconds and the player seeks in milliseconds. Example: thumb at 45
        // gives seekTo(45000) and playSeconds 45.
        int progress = seekBar.getProgress() * 1000;
        audioPlayer.start();
        audioPlayer.seekTo(progress);
        playSeconds = seekBar.getProgress();
        // seeking is true, so the next progress tick decodes from playSeconds and swaps waveData
        // right away instead of waiting for a 30-second boundary.
        handler.sendEmptyMessage(MSG_PROGRESS);
        handler.sendEmptyMessage(MSG_WAVE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause always sets paused, so coming back restarts the player and both loops unless
        // the play checkbox was left unchecked.
        if (paused && mCbPlay.isChecked()) {
            audioPlayer.start();
            handler.sendEmptyMessage(MSG_PROGRESS);
            handler.sendEmptyMessage(MSG_WAVE);
            paused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        audioPlayer.pause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued ticks are removed before the handler field is cleared, so none of them run
        // against a destroyed activity.
        handler.removeMessages(MSG_PROGRESS);
        handler.removeMessages(MSG_WAVE);
        handler = null;
        waveController.release();
        audioPlayer.release();
    }

    private void openUserHome() {
        JsonObject jsonObject = new JsonObject();
        // The selected user id is passed to UserHomePagerActivity as a JSON string under the key
        // "userid".
        jsonObject.addProperty("userid", selectedUserId);
        ActivityNavigator.start(VoiceListenerActivity.this, UserHomePagerActivity.class, jsonObject.toString());
    }

    @Override
    public void onPresenterReady(VoiceCommentContract.Presenter presenter) {

    }

    @Override
    public void onVoiceInfo(VoiceInfo voiceInfo) {
        // Audio streams from the play URL, while the waveform is decoded from a separate file
        // download. Both must finish before MSG_START lets playback begin.
        audioPlayer.setDataSource(voiceInfo.getPlayUrl());
        audioPlayer.getMediaPlayer().setOnPreparedListener(mediaPlayer -> {
            playerPrepared = true;
            handler.sendEmptyMessage(MSG_START);
            // The seek bar max is the duration in whole seconds. Example: a 300500 ms clip gives
            // max 300, which matches the playSeconds unit.
            mVlSeek.setMax(audioPlayer.getDuration() / 1000);
            mTvVlTime2.setText(TimeFormatter.formatSeconds(audioPlayer.getDuration() / 1000));
        });
        audioPlayer.getMediaPlayer().setOnCompletionListener(mp -> {
            // Once this is set, both loops stop rescheduling at their next tick, and the play
            // button returns to unchecked so a later tap replays from zero.
            playbackCompleted = true;
            mCbPlay.setChecked(false);
        });
        String[] split = voiceInfo.getFileUrl().split("/");
        // The cache file is named after the last path segment of the file URL. For example, a URL
        // ending in /x/clip.mp3 is saved as the cache path plus clip.mp3.
        String localPath = PathUtils.getCachePath() + split[split.length - 1];
        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.download(voiceInfo.getFileUrl(), localPath, new FileDownloader.DownloadCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess() {
                waveController.setPath(localPath);
                waveController.start();//开始解码
            }

            @Override
            public void onFailure() {
                hideLoading();
                showToast("文件错误");
            }
        });
    }

    @Override
    public void onOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        secondUserId = orderDetail.getSecondUserId();
        firstUserId = orderDetail.getFirstUserId();
        firstUserName = orderDetail.getFirstNickname();
        secondUserName = orderDetail.getSecondNickname();
        mTvVlName1.setText(firstUserName);
        mTvVlName2.setText(secondUserName);
        ImageLoader.loadBlurred(mContext, orderDetail.getFirstAvatar(), getBackgroundView());
        ImageLoader.loadThumbnail(mContext, orderDetail.getFirstAvatar(), mIvVlHead1);
        ImageLoader.loadThumbnail(mContext, orderDetail.getSecondAvatar(), mIvVlHead2);

        // The follow state is requested only for participants other than the current user. The
        // answers arrive in onFollowEvent.
        if (!currentUserId.equals(secondUserId)) {
            presenter.checkFollow(currentUserId, secondUserId);
        }
        if (!currentUserId.equals(firstUserId)) {
            presenter.checkFollow(currentUserId, firstUserId);
        }
    }

    @Override
    public void onChatInputCleared(ChatInputEvent event) {

    }

    @Override
    public void onFollowEvent(FollowEvent event) {
        // Any event whose user id is not the second user's is stored as the first user's state.
        if (secondUserId.equals(event.getUserId())) {
            secondUserFollowState = event.getState();
        } else {
            firstUserFollowState = event.getState();
        }
    }

    @Override
    public void onPraiseEvent(PraiseEvent event) {
        praiseState = event.getState();
        // "0" means not praised. Any other state switches to the praised icon. Nothing here
        // switches the icon back.
        if (!praiseState.equals("0")) {
            mIvVlPraise.setImageResource(R.mipmap.zan_comment);
        }
    }

    @Override
    public void onPraiseState(boolean state) {
        //是否已点赞
        if (state) {
            mIvVlPraise.setImageResource(R.mipmap.zan_comment);
        }
    }

    @Override
    public void onFollowSuccess() {
        // After a successful follow, the dialog's follow button is hidden. An unfollow below shows
        // it again and stores "0".
        ActionDialogManager.getInstance().setFollowText("已关注");
        // secondUserFollowState tracks the second user and firstUserFollowState the other user,
        // matching the avatar handlers.
        if (selectedUserId.equals(secondUserId)) {
            secondUserFollowState = "1";
        } else {
            firstUserFollowState = "1";
        }
        ActionDialogManager.getInstance().setFollowVisibility(View.GONE);
    }

    @Override
    public void onUnfollowSuccess() {
        ActionDialogManager.getInstance().setFollowText("关注");
        if (selectedUserId.equals(secondUserId)) {
            secondUserFollowState = "0";
        } else {
            firstUserFollowState = "0";
        }
        ActionDialogManager.getInstance().setFollowVisibility(View.VISIBLE);
    }

    /**
     * The activity's own list, handed to the adapter. Each load replaces its contents rather than
     * appending.
     */
    private List<Comment> comments = new ArrayList<>();

    @Override
    public void onCommentsLoaded(List<Comment> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        commentAdapter.setData(this.comments);
    }

    @Override
    public void onCommentPosted(ApiResponse response) {
        // Only on success is the input cleared and the comment list reloaded. A failed post leaves
        // the typed text in place.
        if (response.isSuccess()) {
            mEdit.setText("");
            presenter.loadComments(orderNo);
            showToast(response.getMessage());
        }
    }

    @Override
    public void onCommentCountChanged(CommentCountEvent event) {
        String commentNum = event.getCount();
        // A count of "0" shows no number and the empty-history icon. Any other string is shown as
        // is, with the other icon.
        if ("0".equals(commentNum)) {
            mCommonNum.setText("");
            mIvVlComment.setImageResource(R.mipmap.history_comment);
        } else {
            mCommonNum.setText(commentNum);
            mIvVlComment.setImageResource(R.mipmap.commont_nodata);
        }
    }

    @Override
    public void onFileError() {
        hideLoading();
        showToast("文件错误");
    }

    @Override
    public void onSendClicked(ChatInputEvent event) {
        // Send from the emoji panel posts the same way as the IME send action. Empty input is
        // ignored silently, and focus is not cleared.
        String content = mEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            presenter.postComment(orderNo, content);
        }
    }

    @Override
    public void onEmojiInserted(ChatInputEvent event) {
        // The emoji text is always appended at the end of the input, whatever the cursor position.
        mEdit.append(event.getContent());
    }
}
