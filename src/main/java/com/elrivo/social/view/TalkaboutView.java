/*
 * A floating badge view meant to sit in a window managed by WindowManager. It shows a count, runs
 * a pulsing WaveView animation, and lets the user drag it around the screen or tap it to open the
 * invite list. Touches arrive through onTouchEvent or, when this view is registered as another
 * view's listener, through onTouch, and both reach handleTouch. handleTouch records the press,
 * moves the window on each drag step and treats a release near the press point as a tap. Dragging
 * needs the window's layout params, which the caller must hand over with setParams before the
 * first move.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.master.activity.InviteListActivity;
import com.elrivo.social.utils.AudioPlayer2;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.utils.Logger;

public class TalkaboutView extends FrameLayout implements View.OnTouchListener {

    @BindView(R.id.talkabout_layout)
    FrameLayout talkaboutLayout;
    @BindView(R.id.talkabout_count_tv)
    TextView talkaboutCountTv;
    @BindView(R.id.wave_view)
    WaveView waveView;

    /**
     * downRawX and downRawY hold the screen position of the press, while rawX and rawY hold the
     * latest position, so ACTION_UP can compare them to tell a tap from a drag.
     */
    private float downRawX;
    private float downRawY;
    private float rawX;
    private float rawY;
    /**
     * The touch point inside the view at press time, subtracted from the window position in
     * updateWindowPosition.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private float lastX;
    private float lastY;

    public static int viewWidth;

    public static int viewHeight;

    private static int statusBarHeight;

    /**
     * 窗口管理器
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;

    /**
     * Stores the params that updateWindowPosition edits and passes back to the window manager;
     * they must be set before the first drag, since the move step writes straight into them.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.layoutParams = params;
    }


    public TalkaboutView(@NonNull Context context) {
        this(context, null);
    }

    public TalkaboutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TalkaboutView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflates with attachToRoot true, so the layout's views become children of this frame,
        // then binds the annotated fields.
        View view = LayoutInflater.from(context).inflate(R.layout.view_talkaout, this, true);
        ButterKnife.bind(this, view);

        // The wave animation is configured and started once, at construction.
        waveView.setDuration(4500);
        waveView.setStyle(Paint.Style.STROKE);
        waveView.setInitialRadius(DensityUtil.dp2px(18.0F));
        waveView.setSpeed(1500);
        waveView.setColor(Color.parseColor("#6147b2"));
        waveView.start();
    }

    /**
     * A zero count hides the number entirely; any other value, negative included, is shown as its
     * decimal string.
     */
    public void setTalkaboutCount(int count) {
        if (count == 0) {
            talkaboutCountTv.setVisibility(View.GONE);
        } else {
            talkaboutCountTv.setVisibility(View.VISIBLE);
            talkaboutCountTv.setText(count + "");
        }
    }

    /**
     * Always returns true so this view claims the gesture and keeps receiving the MOVE and UP
     * events that follow DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return true;
    }

    public void handleTouch(MotionEvent event) {
        Logger.log("onTouchEvent--->event===" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // rawX and rawY are reset to the press point, so a tap with no MOVE at all
                // compares equal at ACTION_UP.
                rawX = event.getRawX();
                rawY = event.getRawY();
                Logger.log("onTouchEvent--->ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();
                // 更新浮动窗口位置参数
                updateWindowPosition();
                Logger.log("onTouchEvent--->ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，触屏位置与按下时位置相差不到10像素，则执行点击事件
                if (Math.abs(downRawX - rawX) < 10 && Math.abs(downRawY - rawY) < 10) {
                    //跳转到邀请列表
                    if (AudioPlayer2.isPlaying()) {
                        // Audio from AudioPlayer2 is stopped before the invite list is opened.
                        AudioPlayer2.stop();
                    }
                    Intent intent = new Intent(App.getInstance(), InviteListActivity.class);
                    // The activity is started from the application object rather than an activity,
                    // and Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                    // non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getInstance().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    // 每次手指移动，都刷新一次坐标
    private void updateWindowPosition() {
        // Each coordinate subtracts the finger's screen position and the in-view touch offset from
        // the screen size: with a screen width of 1080, rawX 900 and touchOffsetX 30, x becomes
        // 1080 - 900 - 30 = 150.
        layoutParams.x = (int) (DensityUtils.getScreenWidth(context) - rawX - touchOffsetX);
        layoutParams.y = (int) (DensityUtils.getScreenHeight(context) - rawY - touchOffsetY);
        // Pushes the changed params to the window manager so the floating view is laid out at the
        // new spot.
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lets this view act as the touch listener of another view: the event is handled as if
        // this view were touched, and true is always returned.
        return onTouchEvent(event);
    }
}
