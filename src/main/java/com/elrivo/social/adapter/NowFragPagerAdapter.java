/*
 * Serves ViewPager pages from a given fragment list through FragmentStatePagerAdapter, which saves
 * the state of fragments that leave the offscreen range and destroys them. The list is kept by
 * reference, so getCount and getItem read its current contents. destroyItem only delegates to the
 * superclass.
 */
package com.elrivo.social.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class NowFragPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public NowFragPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
