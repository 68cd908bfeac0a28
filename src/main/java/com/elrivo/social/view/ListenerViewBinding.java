/*
 * Binds the two panels of a ListenerView, the pay-mode view and the pay view, as their own custom
 * view types, and clears both on unbind. A second unbind throws.
 */
package com.elrivo.social.view;


import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of ListenerView; each id must be in source with that type or binding
 * throws.
 */
public class ListenerViewBinding<T extends ListenerView> implements Unbinder {
  protected T target;

  public ListenerViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup checks for ListenerPayModeView, so the layout must declare that class under this
    // id, not a plain view.
    target.listenerPayModeView = finder.findRequiredViewAsType(source, R.id.listener_pay_mode_view, "field 'listenerPayModeView'", ListenerPayModeView.class);
    target.listenerPayView = finder.findRequiredViewAsType(source, R.id.listener_pay_view, "field 'listenerPayView'", ListenerPayView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listenerPayModeView = null;
    target.listenerPayView = null;

    this.target = null;
  }
}
