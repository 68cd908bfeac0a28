package com.elrivo.social.view;

import android.support.v7.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of FiveTopicView; each id must be in source with that type or binding
 * throws.
 */
public class FiveTopicViewUnbinder<T extends FiveTopicView> implements Unbinder {
  protected T target;

  public FiveTopicViewUnbinder(T target, Finder finder, Object source) {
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
