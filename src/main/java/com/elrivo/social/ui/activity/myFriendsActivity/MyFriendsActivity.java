/*
 * Hosts three friend-list pages in a ViewPager under a custom tab bar, with a back arrow in the
 * title bar. setUpPages gives each FriendsFrag its own "friends" value and keeps tabs and pager in
 * step both ways. Selecting a tab moves the pager, and a page change highlights its tab and
 * reloads that page's list. isFullScreen and getTopView report full screen and spaceView to the
 * base class.
 */
package com.elrivo.social.ui.activity.myFriendsActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.ui.activity.myCommentActivity.CommentPagerAdapter;
import com.elrivo.social.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.tab_myfriends)
    TabLayout tabMyfriends;
    @BindView(R.id.vp_friends)
    ViewPager vpFriends;
    @BindView(R.id.activity_my_friends)
    LinearLayout activityMyFriends;
    @BindView(R.id.space_view)
    View spaceView;
    private List<Fragment> fragments;
    /**
     * Order must match the fragments added in setUpPages, since tab index and page index are used
     * interchangeably.
     */
    private String[] tabTitles = new String[]{"互粉","关注","粉丝"};
    private CommentPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText(getResources().getString(R.string.myfriends));
        setUpPages();
    }

    @Override
    public void initData() {}

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_friends;
    }


    private void setUpPages() {
        tabMyfriends.setData(tabTitles);
        fragments = new ArrayList<Fragment>();
        FriendsFrag mutualFragment = new FriendsFrag();
        Bundle mutualArgs = new Bundle();
        // Pages get "friends" values "2", "0" and "1" in tab order; FriendsFrag passes this value
        // unchanged into its request.
        mutualArgs.putString("friends","2");
        mutualFragment.setArguments(mutualArgs);
        FriendsFrag followingFragment = new FriendsFrag();
        Bundle followingArgs = new Bundle();
        followingArgs.putString("friends","0");
        followingFragment.setArguments(followingArgs);
        FriendsFrag fansFragment = new FriendsFrag();
        Bundle fansArgs = new Bundle();
        fansArgs.putString("friends","1");
        fansFragment.setArguments(fansArgs);
        fragments.add(mutualFragment);
        fragments.add(followingFragment);
        fragments.add(fansFragment);
        pagerAdapter = new CommentPagerAdapter(getSupportFragmentManager(), fragments);
        vpFriends.setAdapter(pagerAdapter);
        vpFriends.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the tab and reloads on every selection, so returning to a page
                // refetches its list; the page shown first is not reported here, so its first load
                // comes from the fragment's own initData.
                tabMyfriends.setTabSelect(position);
                ((FriendsFrag)fragments.get(position)).loadFriends();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabMyfriends.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Changing the item fires onPageSelected above, so a tab tap also highlights the
                // tab and reloads that page.
                vpFriends.setCurrentItem(position);
            }
        });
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
    public void onClick(View v){
        // Only the back arrow is registered with this listener; other ids fall through unhandled.
        switch (v.getId()){
            case R.id.iv_goback:
                onBackPressed();
                break;
            default:
                break;
        }
    }

}
