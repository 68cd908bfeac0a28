/*
 * Serves a fixed list of fragments as pager pages, with optional tab titles. The page count
 * follows the fragment list, and getPageTitle returns an empty string when no titles were given.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public CommentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public CommentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are present, the array needs at least as many entries as there are
        // fragments, because position is used without a range check.
        return (titles == null || titles.length == 0) ? "" : titles[position];
    }
}
