/*
 * Connects the order fragment's root layout, order list, empty view and filter tab bar to its
 * fields. unbind clears them in the same order and then forgets the fragment. Every id is
 * required, so a layout missing one fails at construction with the quoted field name.
 */
package com.elrivo.social.now.fragment;

import android.widget.LinearLayout;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class OrderCapturerFragment_ViewBinding<T extends OrderCapturerFragment> implements Unbinder {
    protected T target;

    public OrderCapturerFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.fragmentLayout = finder.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", LinearLayout.class);
        target.lvGetorder = finder.findRequiredViewAsType(source, R.id.lv_getorder, "field 'lvGetorder'", LRecyclerView.class);
        target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.getorderTabView = finder.findRequiredViewAsType(source, R.id.getorder_tab_view, "field 'getorderTabView'", ExpandTabView2.class);
    }

    /**
     * Called once when the fragment's views are released; the null check turns a second call into
     * an IllegalStateException.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fragmentLayout = null;
        target.lvGetorder = null;
        target.emptyView = null;
        target.getorderTabView = null;

        this.target = null;
    }
}
