/*
 * Sets NowFragment's four view fields from its layout through the Finder, and clears them on
 * unbind. A second unbind throws, because the target is dropped at the end of the first call.
 */
package com.elrivo.social.ui.fragment.nowfragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.TabLayout;

public class NowFragmentUnbinder<T extends NowFragment> implements Unbinder {
    protected T target;

    public NowFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.ivNewMsg = finder.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
        target.tvNewCount = finder.findRequiredViewAsType(source, R.id.tv_new_count, "field 'tvNewCount'", TextView.class);
        target.vpNew = finder.findRequiredViewAsType(source, R.id.vp_new, "field 'vpNew'", ViewPager.class);
        target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these nulls, the vpNew and tvNewCount checks in onHiddenChanged,
        // setSavedPageIndex, onSaveInstanceState and updateUnreadCount make those methods skip
        // their view work.
        target.ivNewMsg = null;
        target.tvNewCount = null;
        target.vpNew = null;
        target.tablayout = null;

        this.target = null;
    }
}
