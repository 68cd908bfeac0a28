/*
 * Binds the money background layout, the amount text and the selection image of a
 * MoneySelectionView from the source by id. unbind nulls the three fields and forgets the target,
 * and a second unbind throws.
 */
package com.elrivo.social.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class MoneySelectionViewBinding<T extends MoneySelectionView> implements Unbinder {
  protected T target;

  public MoneySelectionViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view cannot be cast to the requested type.
    target.moneyLayout = finder.findRequiredViewAsType(source, R.id.bg_money_layout, "field 'moneyLayout'", RelativeLayout.class);
    target.moneyTv = finder.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.selectionIv = finder.findRequiredViewAsType(source, R.id.iv_selection, "field 'selectionIv'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyLayout = null;
    target.moneyTv = null;
    target.selectionIv = null;

    this.target = null;
  }
}
