/*
 * Hosts a two-page ViewPager, with the order page first and the online page second, under a custom
 * TabLayout, and keeps pager and tabs in step in both directions. initView binds the views, builds
 * the pages, wires both listeners, then sets canShowTips from MainActivity's selected tab before
 * initTips runs. Switching tabs closes the filter popup of the page being left. savedPage holds
 * the page to return to, recorded when state is saved or set from outside, and onVisible restores
 * it. Two tip popups are chained: dismissing the first shows the second, and PopupFlags gates each
 * one.
 */
package com.elrivo.social.now.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.MainActivity;
import com.elrivo.social.R;
import com.elrivo.social.adapter.NowFragPagerAdapter;
import com.elrivo.social.base.FiveBaseFragment;
import com.elrivo.social.master.activity.InviteListActivity;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.PopupFlags;
import com.elrivo.social.utils.StatusBarUtils;
import com.elrivo.social.utils.VoicePlayer;
import com.elrivo.social.view.TabLayout;
import com.elrivo.social.view.TipPopup;

import java.util.ArrayList;
import java.util.List;

public class NowadayFragment extends FiveBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.tv_new_count)
    TextView tvNewCount;
    @BindView(R.id.vp_new)
    ViewPager vpNew;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.llayout_root)
    LinearLayout mRootView;

    private MainActivity mainActivity;

    /**
     * Title order matches fragmentList order, so a tab index is also the pager position.
     */
    private String[] tabTitles = {"抢单", "在线"};
    private int currentPage = 0;
    private int savedPage = 0;
    private List<Fragment> fragmentList;
    private FragmentStatePagerAdapter pagerAdapter;
    OrderCapturerFragment orderFragment;
    OnlineFragment onlineFragment;
    private boolean canShowTips;

    //弹出气泡
    private TipPopup newOrderTip;
    private TipPopup onlineTip;

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void initView(View view) {
        bindViews(mRootView);

        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }

        tablayout.setData(tabTitles);
        // Pages must exist before the tab listener below can run, because it calls collapseTabs on
        // them.
        initPages();

        // Swiping the pager only moves the tab highlight; the tab listener below handles the
        // reverse direction.
        vpNew.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tablayout.setTabSelect(position);
            }
        });
        // Tapping a tab moves the pager, then closes the other page's filter popup: position 0
        // collapses onlineFragment, and position 1 collapses orderFragment.
        tablayout.setTabSelectListener(position -> {
            vpNew.setCurrentItem(position);
            switch (position) {
                case 0:
                    onlineFragment.collapseTabs();
                    break;
                case 1:
                    orderFragment.collapseTabs();
                    break;
                default:
                    break;
            }
        });

        // Tips are considered only when the main activity's selected tab is index 0. This line
        // relies on mainActivity having been set above.
        canShowTips = mainActivity.getSelectedTab() == 0;
        initTips();
    }

    @Override
    public void onVisible() {

        // -1 means no page should be restored; only setSavedPage can supply it.
        if (savedPage != -1) {
            vpNew.setCurrentItem(savedPage);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_now;
    }


    private void initPages() {

        ivNewMsg.setOnClickListener(this);

        fragmentList = new ArrayList<>();
        orderFragment = new OrderCapturerFragment();
        onlineFragment = new OnlineFragment();
        fragmentList.add(orderFragment);
        fragmentList.add(onlineFragment);

        pagerAdapter = new NowFragPagerAdapter(getChildFragmentManager(), fragmentList);

        vpNew.setAdapter(pagerAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the VoicePlayer singleton when this fragment is destroyed.
        VoicePlayer.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_new_msg:
                Intent intent = new Intent(getActivity(), InviteListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records the visible page so that onVisible can return to it later.
        savedPage = vpNew.getCurrentItem();
    }

    public void setSavedPage(int page) {
        this.savedPage = page;
    }

    /**
     * newOrderTip gets its listener before it may be shown, and onlineTip is created afterwards.
     * For that reason the listener checks that onlineTip is not null before showing it, with x
     * offset 100dp and y offset 44dp plus the status bar height, relative to tablayout.
     */
    private void initTips() {
        newOrderTip = new TipPopup(context,
                "如有待抢的订单会在这里显示千万不要错过了哟！", 2, true);
        newOrderTip.setOnDismissListener(new NowadayDismissListener(this) {
            @Override
            public void onDismiss() {

                if (canShowTips && !newOrderTip.isShowing() && onlineTip != null && PopupFlags.isOnlineTipEnabled()) {
                    onlineTip.show(tablayout, DensityUtil.dp2px(100.0F), DensityUtil.dp2px(44.0F) + StatusBarUtils.getStatusBarHeight(context));
                    // Clearing the flag makes later passes through this listener skip the online
                    // tip.
                    PopupFlags.setOnlineTipEnabled(false);
                }
            }
        });

        if (canShowTips && !newOrderTip.isShowing() && PopupFlags.isNewOrderTipEnabled()) {

            if (newOrderTip != null) {
                newOrderTip.show(tablayout, DensityUtil.dp2px(0.0F), DensityUtil.dp2px(0.0F));
                // Clearing the flag makes later initTips calls skip the new-order tip.
                PopupFlags.setNewOrderTipEnabled(false);
            }
        }

        onlineTip = new TipPopup(context,
                "有趣的朋友都在这里，在这里找你想找，聊你想聊！", 2, false);
        // Uses the plain listener, so dismissing onlineTip triggers nothing further.
        onlineTip.setOnDismissListener(new NowadayDismissListener(this));
    }
}
