/*
 * Binds a tab layout, three tab labels and the root linear layout of a MyCommentTabView by
 * resource id. unbind releases all five views and then the target.
 */
package com.elrivo.social.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class MyCommentTabViewBinding<T extends MyCommentTabView> implements Unbinder {
  protected T target;

  public MyCommentTabViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // TabLayout carries no import, so it resolves to a type in this package rather than to a
    // library class.
    target.tabMycomment = finder.findRequiredViewAsType(source, R.id.tab_mycomment, "field 'tabMycomment'", TabLayout.class);
    target.tvTab1 = finder.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.tvTab2 = finder.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.tvTab3 = finder.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    target.rootLayout = finder.findRequiredViewAsType(source, R.id.layout_tab, "field 'rootLayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Called twice, unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabMycomment = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.rootLayout = null;

    this.target = null;
  }
}
