/*
 * Attaches the views of MyCommentActivity's layout to its fields through ButterKnife, then
 * detaches them. Construction looks up each view in source by resource id and casts it to the
 * field's type. unbind reverses every assignment and drops the target, so it may run once per
 * instance.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.NewCreditSesameView;

public class MyCommentActivityUnbinder<T extends MyCommentActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the quoted field, if the view is absent or of another
   * type. A layout lacking any of these ids therefore fails at bind time rather than at first use.
   */
  public MyCommentActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    // The title bar, divider and spacer are fetched with findRequiredView and kept as plain View,
    // with no cast.
    target.baseBarLayout = finder.findRequiredView(source, R.id.title_bar, "field 'baseBarLayout'");
    target.tabMycomment = finder.findRequiredViewAsType(source, R.id.tab_mycomment, "field 'tabMycomment'", TabLayout.class);
    target.tabMycommentValue = finder.findRequiredViewAsType(source, R.id.tab_mycomment_value, "field 'tabMycommentValue'", TabLayout.class);
    target.gradeView = finder.findRequiredViewAsType(source, R.id.gradeView, "field 'gradeView'", NewCreditSesameView.class);
    target.layoutComment = finder.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", AppBarLayout.class);
    target.vpComment = finder.findRequiredViewAsType(source, R.id.vp_comment, "field 'vpComment'", ViewPager.class);
    target.dividerView = finder.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.tabMycomment = null;
    target.tabMycommentValue = null;
    target.gradeView = null;
    target.layoutComment = null;
    target.vpComment = null;
    target.dividerView = null;
    target.spaceView = null;

    // Clearing the target last marks this binder as spent, and any further unbind hits the check
    // above.
    this.target = null;
  }
}
