/*
 * Binds the share panel's grid and its seven ShareItemView entries into a ShareView by resource
 * id, and clears all eight fields in unbind; the binder keeps its target only until then, so a
 * second unbind throws.
 */
package com.elrivo.social.view;

import android.support.v7.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class ShareViewBinder<T extends ShareView> implements Unbinder {
  protected T target;

  public ShareViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The grid is the support library GridLayout, not the platform one, so the field in ShareView
    // must accept that type.
    target.shareLayout = finder.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", GridLayout.class);
    // Each entry is a ShareItemView, the type whose icon and label ShareItemViewBinder fills.
    target.shareItemQQView = finder.findRequiredViewAsType(source, R.id.share_item_view_qq, "field 'shareItemQQView'", ShareItemView.class);
    target.shareItemQzoneView = finder.findRequiredViewAsType(source, R.id.share_item_view_qzone, "field 'shareItemQzoneView'", ShareItemView.class);
    target.shareItemWXView = finder.findRequiredViewAsType(source, R.id.share_item_view_wx, "field 'shareItemWXView'", ShareItemView.class);
    target.shareItemWXCircleView = finder.findRequiredViewAsType(source, R.id.share_item_view_wx_circle, "field 'shareItemWXCircleView'", ShareItemView.class);
    target.shareItemSinaView = finder.findRequiredViewAsType(source, R.id.share_item_view_sina, "field 'shareItemSinaView'", ShareItemView.class);
    target.shareItemLinkView = finder.findRequiredViewAsType(source, R.id.share_item_view_link, "field 'shareItemLinkView'", ShareItemView.class);
    target.shareItemMoreView = finder.findRequiredViewAsType(source, R.id.share_item_view_more, "field 'shareItemMoreView'", ShareItemView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareLayout = null;
    target.shareItemQQView = null;
    target.shareItemQzoneView = null;
    target.shareItemWXView = null;
    target.shareItemWXCircleView = null;
    target.shareItemSinaView = null;
    target.shareItemLinkView = null;
    target.shareItemMoreView = null;

    // Clearing target last makes the null check at the top of unbind trip on reuse.
    this.target = null;
  }
}
