/*
 * Hosts two fragment pages, SponsorFragment and AccepterFragment, in a ViewPager under a two-title
 * TabLayout. The fragments list and topicTitles share indexes, so 0 and 1 mean the same page in
 * both. Tab bar and pager are kept in step both ways: swiping a page selects its tab, and tapping
 * a tab moves the pager and asks that page's fragment to refresh.
 */
package com.elrivo.social.my.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.my.adapter.MyTopicViewPagerAdapter;
import com.elrivo.social.my.fragment.AccepterFragment;
import com.elrivo.social.my.fragment.SponsorFragment;
import com.elrivo.social.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyTopicActivity extends FiveBaseActivity {
    @BindView(R.id.tab_mytopic)
    TabLayout tabMytopic;
    @BindView(R.id.vp_topic)
    ViewPager vpTopic;
    @BindView(R.id.activity_my_topic)
    LinearLayout activityMyTopic;

    /**
     * Order must match the fragments list built in initView: index 0 is SponsorFragment, index 1
     * AccepterFragment.
     */
    private String[] topicTitles = {"发起的", "接受的"};
    private List<Fragment> fragments;
    /**
     * Kept as fields besides the list so the tab listener can call refresh on them by position.
     */
    private SponsorFragment sponsorFragment;
    private AccepterFragment accepterFragment;
    private MyTopicViewPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        getTitleBar().setLeftImg(R.mipmap.response_goback);
        getTitleBar().setTitle(getString(R.string.mytopic));
        tabMytopic.setData(topicTitles);
        //数据加载
        fragments = new ArrayList<>();
        sponsorFragment = new SponsorFragment();
        accepterFragment = new AccepterFragment();
        fragments.add(sponsorFragment);
        fragments.add(accepterFragment);
        //Fragment适配器
        pagerAdapter = new MyTopicViewPagerAdapter(getSupportFragmentManager(), fragments);
        vpTopic.setAdapter(pagerAdapter);
        vpTopic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping only moves the tab highlight; no refresh is requested on this path.
                tabMytopic.setTabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabMytopic.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap refreshes the chosen page every time, even when it is already showing; any
                // position other than 0 or 1 only moves the pager.
                vpTopic.setCurrentItem(position);
                switch (position){
                    case 0:
                        if (sponsorFragment!=null){
                            sponsorFragment.refresh();
                        }
                        break;
                    case 1:
                        if (accepterFragment!=null){
                            accepterFragment.refresh();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPostInit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_topic;
    }

    @Override
    protected void onLeftClick() {
        onBackPressed();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
