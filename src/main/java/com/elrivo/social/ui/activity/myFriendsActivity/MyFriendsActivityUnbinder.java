/*
 * Binds the seven annotated view fields of MyFriendsActivity from a layout source when constructed
 * and sets them all back to null on unbind. unbind may run once; a second call finds the target
 * already cleared and throws IllegalStateException.
 */
package com.elrivo.social.ui.activity.myFriendsActivity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.TabLayout;

public class MyFriendsActivityUnbinder<T extends MyFriendsActivity> implements Unbinder {
  protected T target;

  public MyFriendsActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup here is required, so a layout missing any of these ids fails at bind time
    // rather than leaving a null field.
    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.tabMyfriends = finder.findRequiredViewAsType(source, R.id.tab_myfriends, "field 'tabMyfriends'", TabLayout.class);
    target.vpFriends = finder.findRequiredViewAsType(source, R.id.vp_friends, "field 'vpFriends'", ViewPager.class);
    target.activityMyFriends = finder.findRequiredViewAsType(source, R.id.activity_my_friends, "field 'activityMyFriends'", LinearLayout.class);
    // spaceView is typed only as View, so it uses the untyped lookup.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.tabMyfriends = null;
    target.vpFriends = null;
    target.activityMyFriends = null;
    target.spaceView = null;

    // Dropping the target is what makes a repeat unbind detectable.
    this.target = null;
  }
}
