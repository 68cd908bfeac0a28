/*
 * Connects ButterKnife to TalkAboutActivity: bind casts the target, which throws
 * ClassCastException for any other type, then initBinding builds and returns a
 * TalkAboutActivityBinder.
 */
package com.elrivo.social.master.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TalkAboutActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return initBinding(finder, (TalkAboutActivity) target, source);
  }

  public Unbinder initBinding(Finder finder, TalkAboutActivity target, Object source) {
    return new TalkAboutActivityBinder<TalkAboutActivity>(target, finder, source);
  }
}
