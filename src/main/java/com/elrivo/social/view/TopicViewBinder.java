/*
 * Binds the topic grid, a support library GridLayout, into a TopicView by its resource id and
 * nulls it in unbind; the binder then forgets its target, so unbinding twice throws.
 */
package com.elrivo.social.view;

import android.support.v7.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class TopicViewBinder<T extends TopicView> implements Unbinder {
  protected T target;

  public TopicViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.topicLayout = finder.findRequiredViewAsType(source, R.id.topic_layput, "field 'topicLayout'", GridLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicLayout = null;

    this.target = null;
  }
}
