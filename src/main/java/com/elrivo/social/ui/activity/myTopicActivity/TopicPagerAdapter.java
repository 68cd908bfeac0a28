/*
 * Serves a fixed fragment list to a ViewPager: page i is fragments.get(i) and the page count is
 * the list size.
 */
package com.elrivo.social.ui.activity.myTopicActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @描述: 话题管理switchFragment
 */

public class TopicPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public TopicPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing instance, which FragmentPagerAdapter requests only when that page's
        // fragment is not already attached.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
