/*
 * Shows two pages, the user's launched topics and accepted topics, in a ViewPager kept in step
 * with a custom tab strip. initView builds the fragment list and attaches TopicPagerAdapter. It
 * then wires a page listener that moves the tab highlight, and a tab listener that moves the page
 * and notifies the matching fragment. The bound view fields must already be set when initView
 * runs, since it dereferences each one it touches.
 */
package com.elrivo.social.ui.activity.myTopicActivity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyTopicActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @BindView(R.id.tab_mytopic)
    TabLayout tabMytopic;
    @BindView(R.id.activity_my_topic)
    LinearLayout activityMyTopic;
    @BindView(R.id.vp_topic)
    ViewPager vpTopic;
    @BindView(R.id.space_view)
    View spaceView;

    /**
     * Index order must match the fragments list: 0 is the launched page and 1 the accepted page.
     */
    private String[] tabTitles = new String[]{"发起的", "接受的"};

    private TopicPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private LaunchFragment launchFragment;
    private AcceptFragment acceptFragment;

    @Override
    public void initView() {
        ivGoback.setOnClickListener(this);

        //设置数据
        tabMytopic.setData(tabTitles);
        fragments = new ArrayList<>();
        launchFragment = new LaunchFragment();
        acceptFragment = new AcceptFragment();
        fragments.add(launchFragment);
        fragments.add(acceptFragment);
        // The adapter keeps this list, so page i shows fragments.get(i); tab titles and pages
        // therefore both count two.
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager(), fragments);
        vpTopic.setAdapter(pagerAdapter);

        //viewPager页面切换监听
        vpTopic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only moves the tab highlight here; onSelected is not called from this
                // path.
                tabMytopic.setTabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //tabLayout标签点击监听
        tabMytopic.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //1.切换页面
                vpTopic.setCurrentItem(position);
                //2.通知选中的页面
                switch (position){
                    case 0:
                        if (launchFragment!=null)
                            launchFragment.onSelected();
                        break;
                    case 1:
                        if (acceptFragment!=null)
                            acceptFragment.onSelected();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_topic;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow behaves like the system back key.
            case R.id.iv_goback:
                onBackPressed();
                break;
        }
    }
}
