/*
 * Supplies a view pager with a fixed, caller-supplied list of fragments: each page index maps to
 * the list element at that index, and the page count is the list's size.
 */
package com.elrivo.social.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyTopicViewPagerAdapter extends FragmentPagerAdapter{
    private List<Fragment> fragments; //展示的fragment页

    public MyTopicViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
