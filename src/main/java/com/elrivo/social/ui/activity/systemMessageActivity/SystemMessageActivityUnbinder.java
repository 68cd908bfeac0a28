/*
 * Wires a SystemMessageActivity's back button, tab strip, pager and spacer view from source
 * through the Finder. unbind clears those four fields and then the target reference, after which
 * another unbind throws.
 */
package com.elrivo.social.ui.activity.systemMessageActivity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.TabLayout;

public class SystemMessageActivityUnbinder<T extends SystemMessageActivity> implements Unbinder {
  protected T target;

  public SystemMessageActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.tabSystemMessage = finder.findRequiredViewAsType(source, R.id.tab_system_message, "field 'tabSystemMessage'", TabLayout.class);
    // The pager field is filled from the vp_topic id, not from an id named after the field, so a
    // change to that layout id must be matched here.
    target.vpSystemMessage = finder.findRequiredViewAsType(source, R.id.vp_topic, "field 'vpSystemMessage'", ViewPager.class);
    // This lookup has no type, so spaceView is stored as a plain View.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.tabSystemMessage = null;
    target.vpSystemMessage = null;
    target.spaceView = null;

    this.target = null;
  }
}
