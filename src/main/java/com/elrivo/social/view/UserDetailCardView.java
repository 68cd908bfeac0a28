/*
 * A profile card that shows one user's avatar, name, badges, sign, label, voice sample and chat
 * price, with a timed circular progress bar and an area for accepting a chat. setData fills every
 * field and remembers the user id and voice URL. The play button feeds that URL to the shared
 * VoicePlayer, and the agree area reports the stored id to the registered AgreeChatListener.
 * setTime drives the progress bar from an Rx interval on the main thread up to the total of 300
 * set in init, and cancelTimer stops it.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.utils.VoicePlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class UserDetailCardView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.detail_icon_iv)
    ImageView detailIconIv;
    @BindView(R.id.detail_chat_rate_tv)
    TextView detailChatRateTv;
    @BindView(R.id.detail_name_tv)
    TextView detailNameTv;
    @BindView(R.id.user_logos_view)
    UserLogosView userLogosView;
    @BindView(R.id.detail_sign_tv)
    TextView detailSignTv;
    @BindView(R.id.detail_label_tv)
    TextView detailLabelTv;
    @BindView(R.id.circularProgressBar)
    CustomProgress mCircularProgressBar;
    @BindView(R.id.layout_agree)
    FrameLayout mLayoutAgree;
    @BindView(R.id.voice_play_iv)
    VoiceImageView voicePlayIv; //播放录音
    @BindView(R.id.voice_duration_tv)
    TextView voiceDurationTv; //录音时间
    @BindView(R.id.chat_money_tv)
    TextView chatMoneyTv; //聊天费用

    private Context context;
    private String agreeUserId;
    private String voiceUrl;


    /**
     * Holds the timer subscriptions; timerSubscription keeps the latest one so that it can be
     * disposed of on its own.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    Disposable timerSubscription;
    /**
     * The value shown on the progress bar, advanced once per tick by the timer started in setTime.
     */
    int elapsedSeconds; //已经过去的秒数
    private AgreeChatListener agreeChatListener;

    public UserDetailCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public UserDetailCardView(@NonNull Context context) {
        this(context, null);
    }

    public UserDetailCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_detail_card, this);
        ButterKnife.bind(this, view);
        voicePlayIv.setOnClickListener(this);
        mLayoutAgree.setOnClickListener(this);
        mCircularProgressBar.setText("选Ta");
        // The total of 300 matches the value at which setTime's timer stops, so the bar ends full.
        mCircularProgressBar.setmTotalProgress(300);

    }

    /**
     * 添加 用户信息
     *
     * @param userInfo
     */
    public void setData(UserInfo userInfo) {
        // The id is kept for the agree area; until setData runs, onAgree receives null.
        agreeUserId = userInfo.getUserId();
        ImageLoader.loadAvatar(context, userInfo.getAvatar(), detailIconIv);
        detailNameTv.setText(userInfo.getNickname());
        userLogosView.setLocation(userInfo.getLocation());
        userLogosView.setAgeName(userInfo.getAgeName());
        userLogosView.setRealnameAuthStatus(userInfo.getRealnameAuthStatus());
        // Joins the happy-chat count and rate: a count of 12 and a rate of 80 end the text with
        // "12(80%)".
        detailChatRateTv.setText("愉快聊天  " + userInfo.getHappyChatCount() + "(" + userInfo.getHappyChatRate() + "%)");
        // Only an exactly empty sign falls back to the default line; any other value, null
        // included, goes straight to setText.
        if (!"".equals(userInfo.getSign())) {
            detailSignTv.setText(userInfo.getSign());
        } else {
            detailSignTv.setText("当色彩的声音尝起来是甜的，你的色彩里是否有我~");
        }
        // An empty label clears whatever text the view held from an earlier call.
        if (!TextUtils.isEmpty(userInfo.getLabel())) {
            detailLabelTv.setText("特点:" + userInfo.getLabel());
        } else {
            detailLabelTv.setText("");
        }

        // The duration is followed by a double apostrophe, so 15 is shown as 15''.
        voiceDurationTv.setText(userInfo.getVoiceDuration() + "''");
        voiceUrl = userInfo.getVoiceUrl();
        boolean voiceEmpty = TextUtils.isEmpty(voiceUrl);
        // INVISIBLE rather than GONE keeps the space of the play icon and the duration, so the
        // card layout does not shift for users without a voice sample.
        voicePlayIv.setVisibility(voiceEmpty ? INVISIBLE : VISIBLE);
        voiceDurationTv.setVisibility(voiceEmpty ? INVISIBLE : VISIBLE);

        // When no chat price is given, a default of "1" is shown.
        if (!TextUtils.isEmpty(userInfo.getChatMoney())) {
            chatMoneyTv.setText(userInfo.getChatMoney());
        } else
            chatMoneyTv.setText("1");

    }

    public void setTime(int time) {
        // Any previous timer is disposed of first, so repeated calls do not leave two timers
        // advancing the same counter.
        cancelTimer();
        elapsedSeconds = time;
        // Ticks start at once and then repeat every second, and they are observed on the main
        // thread because they update the progress bar. Starting from 295, the bar shows 295
        // through 300 over six ticks, and then the subscription disposes of itself.
        disposables.add(timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Long tick) -> {
            mCircularProgressBar.setProgress(elapsedSeconds);
            // The tick that shows 300 ends the timer instead of incrementing, so the bar stops at
            // its total.
            if (300 == elapsedSeconds) {
                timerSubscription.dispose();
            } else {
                elapsedSeconds++;
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // The voice button plays the stored clip; the agree area forwards the stored user id to
        // the listener and does nothing when no listener is registered.
        switch (v.getId()) {
            case R.id.voice_play_iv: //点击播放录音
                playVoice();
                break;
            case R.id.layout_agree: //同意聊天

                if (agreeChatListener != null) {
                    agreeChatListener.onAgree(agreeUserId);
                }
                break;
        }
    }

    public void setAgreeButtonVisibility(boolean visible) {
        // GONE, so a hidden agree area takes up no layout space.
        mLayoutAgree.setVisibility(visible ? VISIBLE : GONE);
    }


    private void playVoice() { //播放录音
        try {
            // The listener switches the play icon to its animated drawable on start and back to a
            // still frame on stop.
            VoicePlayer.getInstance().play(voiceUrl, new VoicePlayer.PlayListener() {
                @Override
                public void onStop() {
                    voicePlayIv.stopVoice(R.mipmap.animation_voice_blue_3);
                }

                @Override
                public void onStart() {
                    voicePlayIv.playVoice(R.drawable.voice_anim_blue);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // If starting playback throws, the shared player is told to stop.
            VoicePlayer.getInstance().stop();
        }
    }

    /**
     * Callback for the agree area; it receives the user id from the most recent setData call.
     */
    public interface AgreeChatListener {
        void onAgree(String uid);
    }

    /**
     * 同意
     *
     * @param agreeChatListener
     */
    public void setOnClickAgreeChatListener(AgreeChatListener agreeChatListener) {
        this.agreeChatListener = agreeChatListener;
    }

    /**
     * Does nothing when no timer has been started, and disposing of a timer that has already ended
     * has no further effect.
     */
    public void cancelTimer() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
    }
}
