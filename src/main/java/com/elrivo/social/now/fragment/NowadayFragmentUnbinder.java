/*
 * Attaches the message icon, its count, the pager, the tab strip and the root layout of the
 * fragment to its fields, and detaches them on unbind. Each id is looked up in source and must
 * exist with the named class, or binding throws with the quoted field name.
 */
package com.elrivo.social.now.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elrivo.social.view.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class NowadayFragmentUnbinder<T extends NowadayFragment> implements Unbinder {
    protected T target;

    public NowadayFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.ivNewMsg = finder.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
        target.tvNewCount = finder.findRequiredViewAsType(source, R.id.tv_new_count, "field 'tvNewCount'", TextView.class);
        target.vpNew = finder.findRequiredViewAsType(source, R.id.vp_new, "field 'vpNew'", ViewPager.class);
        target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.mRootView = finder.findRequiredViewAsType(source, R.id.llayout_root, "field 'mRootView'", LinearLayout.class);
    }

    @Override public void unbind() {
        // target is null only after an earlier unbind, so calling twice throws instead of clearing
        // again.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivNewMsg = null;
        target.tvNewCount = null;
        target.vpNew = null;
        target.tablayout = null;
        target.mRootView = null;

        this.target = null;
    }
}
