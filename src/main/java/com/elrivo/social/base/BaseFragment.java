/*
 * Base for the app's fragments. onAttach subscribes the fragment to EventBus and onDetach removes
 * it, and onCreate puts back the hidden or shown state saved by onSaveInstanceState. onCreateView
 * inflates getLayoutId, binds views and runs initView then initData, then sets the footer's
 * visibility by SDK level. onResume and onPause mark analytics page start and end under the
 * class's simple name.
 */
package com.elrivo.social.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment{

    private View rootView;

    private int titleBarHeight;

    /**
     * Bundle key under which onSaveInstanceState stores isHidden() and onCreate reads it back.
     */
    private static final String HIDDEN_STATE_KEY = "STATE_SAVE_IS_HIDDEN";

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation: the saved flag is replayed as a hide or show transaction so the
        // fragment keeps its earlier visibility. A fresh start has no bundle and skips this.
        if (savedInstanceState != null){
            boolean isSupportHidden = savedInstanceState.getBoolean(HIDDEN_STATE_KEY);

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (isSupportHidden){
                ft.hide(this);
            }else{
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // The subclass hooks run with views bound but before the footer's visibility is set.
        initView();
        initData();

        // getFooterView may return null, in which case no visibility changes.
        if (Build.VERSION.SDK_INT < 19) {
            /*
             * 19以下SDK版本
             */
            footerView = getFooterView();
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        } else {
            /*
             * 19及以上SDK版本
             */
            footerView = getFooterView();
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
        }

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the hidden flag is written here; onCreate reads it back on recreation.
        outState.putBoolean(HIDDEN_STATE_KEY,isHidden());
    }

    @Override
    public void onResume() {
        super.onResume();

        //友盟统计
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();

        //友盟统计
        MobclickAgent.onPageEnd(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o){}

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register in onAttach, so a fragment that is attached again registers
        // again.
        EventBus.getDefault().unregister(this);

    }

    /**
     * These use the context stored in onAttach, so they need an attached fragment.
     */
    public void showToast(String msg) {
        ToastUtils.showShort(context, msg);
    }

    public void showToast(CharSequence msg) {
        ToastUtils.showShort(context,msg);
    }

    public void showToast(int resId) {
        ToastUtils.showShortRes(context, resId);
    }

    public void log(String msg) {
        DebugLog.debug(msg);
    }

    public abstract int getLayoutId();

    public abstract boolean isLazyLoad();

    public abstract void initView();

    public abstract void initData();

    public abstract View getFooterView();

    public View getRootView() {
        return rootView;
    }

    private View footerView;

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

}
