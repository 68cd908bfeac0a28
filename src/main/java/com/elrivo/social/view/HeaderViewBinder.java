/*
 * Looks up the header's views by resource id in source through the Finder and stores them straight
 * into fields of target, then clears them again in unbind. The constructor does all the binding at
 * once. unbind may run only once: it nulls every field it set and drops target, and a second call
 * throws.
 */
package com.elrivo.social.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class HeaderViewBinder<T extends MyCommontHeaderView> implements Unbinder {
  protected T target;

  /**
   * Each required lookup fails with an exception when the id is absent or the view is not of the
   * given class; the quoted field name only labels that error.
   */
  public HeaderViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.tabMycomment = finder.findRequiredViewAsType(source, R.id.tab_mycomment, "field 'tabMycomment'", TabLayout.class);
    target.tvTab1 = finder.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.tvTab2 = finder.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.tvTab3 = finder.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    target.gradeView = finder.findRequiredViewAsType(source, R.id.gradeView, "field 'gradeView'", NewCreditSesameView.class);
    target.layoutComment = finder.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    // The divider is bound without a class, so it stays a plain View.
    target.dividerView = finder.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.tabMycomment = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.gradeView = null;
    target.layoutComment = null;
    target.dividerView = null;

    this.target = null;
  }
}
