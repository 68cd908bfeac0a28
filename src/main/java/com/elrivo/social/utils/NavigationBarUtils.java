/*
 * Measures the bottom navigation bar and pads an activity's content view by that height, tinting
 * the bar black on Lollipop and later. The height counts as nonzero only when the device reports
 * neither a permanent menu key nor a back key. On such devices each height lookup also builds a
 * new SystemBarTintManager, so the pad methods measure twice and tint twice.
 */
package com.elrivo.social.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.elrivo.social.App;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 底部虚拟栏辅助工具类
 */
public class NavigationBarUtils {

    /**
     * 面向当前顶部Activity的view做padding
     */
    public static void padContentForNavBar(){
        // 先调用一次，以便浸染虚拟按钮颜色
        getNavigationBarHeight();
        // Needs a non-null current activity from App; setPadding also resets the left, top and
        // right padding to 0.
        App.getInstance().getCurrentActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content).setPadding(0,0,0,getNavigationBarHeight());
    }

    public static void padContentForActivity(Activity activity){
        // 先调用一次，以便浸染虚拟按钮颜色
        getNavigationBarHeight(activity);
        activity.getWindow().getDecorView()
                .findViewById(android.R.id.content).setPadding(0,0,0,getNavigationBarHeight(activity));
    }

    /**
     * 获取NavigationBar的高度，没有导航栏时为0
     * @return
     */
    public static int getNavigationBarHeight(){
        return getNavigationBarHeight(App.getInstance().getCurrentActivity());
    }

    private static int getNavigationBarHeight(Activity context){
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            // 这个手机有导航栏
            //获取NavigationBar的高度
            Resources res = context.getResources();
            // getIdentifier returns 0 when the platform has no such dimen, and
            // getDimensionPixelSize then throws.
            int resourceId = res.getIdentifier("navigation_bar_height","dimen", "android");
            int height = res.getDimensionPixelSize(resourceId);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                //浸染虚拟按钮颜色
                SystemBarTintManager tintManager = new SystemBarTintManager(context);
                tintManager.setNavigationBarTintEnabled(true);
                // 设置系统及虚拟按钮背景颜色
                tintManager.setTintColor(Color.BLACK);
            }

            return height;
        }else{
            return 0;
        }

    }
}
