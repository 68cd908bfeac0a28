/*
 * Supplies ViewPager pages from a fixed list of fragments, each with an empty title. For every
 * page, getItemPosition returns a caller-set value. The default -2 equals
 * PagerAdapter.POSITION_NONE, so notifyDataSetChanged drops and recreates all pages, while setting
 * -1 (POSITION_UNCHANGED) keeps them.
 */
package com.elrivo.social.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentFragmentAdapter extends FragmentStatePagerAdapter {


    /**
     * The empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private int positionOverride = -2;

    public ContentFragmentAdapter(final FragmentManager fm, final List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return "";
    }


    /**
     * The same value is returned for every page, whichever fragment is passed in.
     */
    @Override
    public int getItemPosition(Object object) {
        return getPositionOverride();
    }

    public int getPositionOverride() {
        return positionOverride;
    }

    public void setPositionOverride(int positionOverride) {
        this.positionOverride = positionOverride;
    }

}
