package com.elrivo.social.ui.fragment.nowfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.adapter.NowFragPagerAdapter;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.ui.activity.inviteActivity.InviteActivity;
import com.elrivo.social.ui.fragment.nowfragment.getorderfrag.GetOrderFragment;
import com.elrivo.social.ui.fragment.nowfragment.onlinefrag.NothingFragment;
import com.elrivo.social.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 of MainActivity. Hosts two pages, open orders to grab and online users, in a ViewPager
 * kept in step with the TabLayout in both directions. The message icon opens the invitations and
 * its badge shows the pending invitation count.
 */
public class NowFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.tv_new_count)
    TextView tvNewCount;
    @BindView(R.id.vp_new)
    ViewPager vpNew;
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    private String[] tabTitles = {"抢单", "在线"};
    /**
     * Page that the pager returns to when this tab is shown again; -1 leaves the pager where it is.
     */
    private int savedPageIndex = 0;
    private List<Fragment> fragmentList;
    private FragmentStatePagerAdapter pagerAdapter;
    private GetOrderFragment getOrderFragment;
    private NothingFragment nothingFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_now;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void initView() {
        tablayout.setData(tabTitles);
        // Pages must exist before the tab listener below can run, because it collapses their
        // filter menus.
        initPages();

        // Swipes move the tab highlight, and tab taps move the pager, so the two stay in step.
        vpNew.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tablayout.setTabSelect(position);
            }
        });
        tablayout.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpNew.setCurrentItem(position);
                // Switching to one page collapses any open filter menu on the other page.
                switch (position) {
                    case 0:
                        nothingFragment.closeTabs();
                        break;
                    case 1:
                        getOrderFragment.hideTabs();
                        break;
                    default:
                        break;
                }
            }
        });
        ivNewMsg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (savedPageIndex != -1) {
            vpNew.setCurrentItem(savedPageIndex);
        }
        updateUnreadCount(null);
    }

    private void initPages() {
        fragmentList = new ArrayList<>();
        getOrderFragment = GetOrderFragment.newInstance(tabTitles[0]);
        nothingFragment = new NothingFragment();
        fragmentList.add(getOrderFragment);
        fragmentList.add(nothingFragment);

        pagerAdapter = new NowFragPagerAdapter(getChildFragmentManager(), fragmentList);
        vpNew.setAdapter(pagerAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && vpNew != null && savedPageIndex != -1) {
            vpNew.setCurrentItem(savedPageIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUnreadCount(null);
    }

    public void setSavedPageIndex(int index) {
        this.savedPageIndex = index;
        if (vpNew != null) {
            vpNew.setCurrentItem(index);
        }
    }

    /**
     * Called with the IM order event id (41 new invitation, 33 timed out, 40 withdrawn). The
     * receivers keep the stored invitation count, and the badge shows it.
     */
    public void updateUnreadCount(String msgid) {
        if (tvNewCount == null) return;
        int count = App.getInstance().getInviteCount();
        if ("41".equals(msgid)) {
            App.getInstance().setInviteCount(++count);
        } else if (("33".equals(msgid) || "40".equals(msgid)) && count > 0) {
            App.getInstance().setInviteCount(--count);
        }
        if (count > 0) {
            tvNewCount.setVisibility(View.VISIBLE);
            tvNewCount.setText(String.valueOf(count));
        } else {
            tvNewCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records the current page so that showing the tab again returns to it.
        if (vpNew != null) {
            savedPageIndex = vpNew.getCurrentItem();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_new_msg:
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            default:
                break;
        }
    }
}
