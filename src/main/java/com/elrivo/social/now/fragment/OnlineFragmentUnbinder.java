/*
 * Binds the filter tab bar, the empty-data view and the recycler list of the online fragment, and
 * nulls all three plus the target on unbind.
 */
package com.elrivo.social.now.fragment;

import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class OnlineFragmentUnbinder<T extends OnlineFragment> implements Unbinder {
    protected T target;

    public OnlineFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.onlineTabView = finder.findRequiredViewAsType(source, R.id.online_tab_view, "field 'onlineTabView'", ExpandTabView2.class);
        target.emptyView = finder.findRequiredViewAsType(source, R.id.ev_no_data, "field 'emptyView'", EmptyView.class);
        // The layout must hold an LRecyclerView or a subclass at lv_online, since the lookup
        // checks the class before storing.
        target.lvOnline = finder.findRequiredViewAsType(source, R.id.lv_online, "field 'lvOnline'", LRecyclerView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.onlineTabView = null;
        target.emptyView = null;
        target.lvOnline = null;

        this.target = null;
    }
}
