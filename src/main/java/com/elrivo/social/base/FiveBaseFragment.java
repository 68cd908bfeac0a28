package com.elrivo.social.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrivo.social.utils.StatusBarUtils;

/**
 * Base of the version B pages: BaseFragment (bus, view binding, page stats) with the init hooks
 * initView(View), initViews(View), initData and loadData, and onVisible each time the page is
 * shown.
 */
public abstract class FiveBaseFragment extends BaseFragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // BaseFragment inflates getLayoutId(), binds the views and runs initView() and initData().
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadData();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pages of a ViewPager: only once the view exists.
        if (isVisibleToUser && getRootView() != null) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getRootView() != null) {
            onVisible();
        }
    }

    @Override
    public final void initView() {
        refreshTimestamp();
        initView(getRootView());
        initViews(getRootView());
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    @Override
    public void initData() {
    }

    public void loadData() {
    }

    public void onVisible() {
    }

    /**
     * Runs before initView(View), so the page can stamp the time its lists start from.
     */
    public void refreshTimestamp() {
    }

    /**
     * The page's root view starts below the translucent status bar.
     */
    public void setRootView(View root) {
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + StatusBarUtils.getStatusBarHeight(root.getContext()),
                root.getPaddingRight(), root.getPaddingBottom());
    }

    public void bindViews(View root) {
        setRootView(root);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }
}
