/*
 * Shows a ShareView for the given UMWeb content in a full-screen, half-transparent popup that
 * rises from the bottom of the screen above the navigation bar. The popup closes when a tap is
 * released above the view's title or when the ShareView reports a chosen platform. show places it
 * over the decor view of the activity given to the constructor.
 */
package com.elrivo.social.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrivo.social.R;
import com.elrivo.social.utils.NavigationBarUtils;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

public class SharePopupWindow extends PopupWindow {

    private ShareView shareView;

    /**
     * Kept so show can reach the activity's decor view.
     */
    private Activity activity;

    private UMWeb shareMedia;

    /**
     * 构造方法
     *
     * @param context     上下文
     * @param activity    显示窗口所依附的Activity
     * @param shareMedia  分享的网页内容
     */
    public SharePopupWindow(Context context, Activity activity, UMWeb shareMedia) {
        super(context);

        this.activity = activity;
        this.shareMedia = shareMedia;

        shareView = new ShareView(context);
        shareView.setShareContent(activity, shareMedia);
        setContentView(shareView);

        // 设置窗口的大小
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);// 设置窗口可获得焦点
        //设置动画
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置窗口的背影
        this.setBackgroundDrawable(dw);
        // 允许窗口超出屏幕边界
        this.setClippingEnabled(false);

        // 点击标题上方的区域时关闭窗口
        this.shareView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Tap height is compared with the title's top: with the title at 600 px, a release
                // at y=300 dismisses and one at y=700 does not.
                int height = SharePopupWindow.this.shareView.findViewById(R.id.title_tv).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true claims every touch, including the down event, so the later
                // ACTION_UP reaches this listener.
                return true;
            }
        });

        this.shareView.setOnShareItemListener(new ShareView.OnShareItemListener() {
            @Override
            public void onItemSelected(SnsPlatform snsPlatform) {
                // Closing is the only reaction here to the chosen platform.
                dismiss();
            }
        });
    }

    public void show() {
        // 显示窗口
        View rootView = activity.getWindow().getDecorView();
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight();
        showAtLocation(rootView, Gravity.BOTTOM, 0, navigationBarHeight);
    }
}
