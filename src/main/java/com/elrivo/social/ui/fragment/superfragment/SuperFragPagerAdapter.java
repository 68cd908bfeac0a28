/*
 * Serves a fixed list of fragments to a ViewPager by position. Returning POSITION_NONE makes the
 * pager treat every page as removed whenever notifyDataSetChanged is called, so
 * FragmentStatePagerAdapter rebuilds the pages through getItem.
 */
package com.elrivo.social.ui.fragment.superfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class SuperFragPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public SuperFragPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance each time it is asked for a position.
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

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
