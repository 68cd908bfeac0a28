/*
 * Connects the views of an InviteActivity layout to the activity's fields and later clears them.
 * The constructor looks up each view by resource id in source through the Finder and assigns it to
 * target. unbind then nulls the same nine fields and drops its own reference, so it can run only
 * once per binding.
 */
package com.elrivo.social.ui.activity.inviteActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class InviteActivityUnbinder<T extends InviteActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    public InviteActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required: a missing or mistyped view makes the Finder throw, and the
        // quoted string names the field in that error.
        target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
        target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
        target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
        target.inviteDropmenu = finder.findRequiredViewAsType(source, R.id.invite_dropmenu, "field 'inviteDropmenu'", ExpandTabView2.class);
        target.lvInvite = finder.findRequiredViewAsType(source, R.id.lv_invite, "field 'lvInvite'", LRecyclerView.class);
        target.activityInvite = finder.findRequiredViewAsType(source, R.id.activity_invite, "field 'activityInvite'", LinearLayout.class);
        // spaceView keeps the plain View type, so no class is checked for it.
        target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
        target.emptyView = finder.findRequiredViewAsType(source, R.id.ev_no_data, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivGoback = null;
        target.baseBarTitle = null;
        target.baseBarRight = null;
        target.baseBarLayout = null;
        target.inviteDropmenu = null;
        target.lvInvite = null;
        target.activityInvite = null;
        target.spaceView = null;
        target.emptyView = null;

        this.target = null;
    }
}
