/*
 * Butter Knife ViewBinder for MyCommentTabView: bind passes target, finder and source to
 * createUnbinder, which returns a new MyCommentTabViewBinding as the Unbinder.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommentTabView_ViewBinder implements ViewBinder<MyCommentTabView> {
  @Override
  public Unbinder bind(Finder finder, MyCommentTabView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyCommentTabView target, Object source) {
    return new MyCommentTabViewBinding<>(target, finder, source);
  }
}
