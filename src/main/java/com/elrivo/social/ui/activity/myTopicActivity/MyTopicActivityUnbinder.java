/*
 * Fills MyTopicActivity's six bound view fields from the source by id. On unbind it nulls all six
 * and drops the target, so neither side keeps references to the other.
 */
package com.elrivo.social.ui.activity.myTopicActivity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.TabLayout;

public class MyTopicActivityUnbinder<T extends MyTopicActivity> implements Unbinder {
  protected T target;

  public MyTopicActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.tvTopicTitle = finder.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
    target.tabMytopic = finder.findRequiredViewAsType(source, R.id.tab_mytopic, "field 'tabMytopic'", TabLayout.class);
    target.activityMyTopic = finder.findRequiredViewAsType(source, R.id.activity_my_topic, "field 'activityMyTopic'", LinearLayout.class);
    target.vpTopic = finder.findRequiredViewAsType(source, R.id.vp_topic, "field 'vpTopic'", ViewPager.class);
    // spaceView is a plain View, so the untyped lookup is used; it still fails when the id is
    // absent.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise work on a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.tvTopicTitle = null;
    target.tabMytopic = null;
    target.activityMyTopic = null;
    target.vpTopic = null;
    target.spaceView = null;

    // Clearing target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
