/*
 * Connects the wallet record screen's activity fields, including its list and empty-state views,
 * to the layout through required lookups in the constructor. unbind nulls those same fields and
 * the stored activity, and throws if called after bindings are already cleared.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class WalletRecordViewBinder<T extends WalletRecordActivity> implements Unbinder {
  protected T target;

  public WalletRecordViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    // The list view is checked against the LRecyclerView class from the jdsjlzx library; a
    // standard RecyclerView under this id would fail the lookup.
    target.rlvIorecord = finder.findRequiredViewAsType(source, R.id.rlv_iorecord, "field 'rlvIorecord'", LRecyclerView.class);
    target.activityIorecord = finder.findRequiredViewAsType(source, R.id.activity_iorecord, "field 'activityIorecord'", LinearLayout.class);
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    // The field name and id differ: emptyView is bound from ev_no_data, so renaming the layout id
    // requires changing it here.
    target.emptyView = finder.findRequiredViewAsType(source, R.id.ev_no_data, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Each field set in the constructor is nulled below, so a field added to one list must be
    // added to the other as well.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.rlvIorecord = null;
    target.activityIorecord = null;
    target.spaceView = null;
    target.emptyView = null;

    this.target = null;
  }
}
