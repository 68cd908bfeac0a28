/*
 * Binds the views of one row of the master list to the fields of a MasterAdapter.ViewHolder and
 * clears them again. The constructor looks up all seven views under the given source at once;
 * unbind later drops the holder's references to them, and each instance can be unbound only once.
 */
package com.elrivo.social.master.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

import net.grobas.view.PolygonImageView;

public class MasterViewHolderUnbinder<T extends MasterAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MasterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id makes findRequiredViewAsType fail, and the quoted text
    // names the field in that error.
    target.ivSuperitemPic = finder.findRequiredViewAsType(source, R.id.iv_superitem_pic, "field 'ivSuperitemPic'", PolygonImageView.class);
    target.tvSuperitemName = finder.findRequiredViewAsType(source, R.id.tv_superitem_name, "field 'tvSuperitemName'", TextView.class);
    target.tvSuperDetail = finder.findRequiredViewAsType(source, R.id.tv_super_detail, "field 'tvSuperDetail'", TextView.class);
    target.tvItemParent = finder.findRequiredViewAsType(source, R.id.tv_item_parent, "field 'tvItemParent'", TextView.class);
    target.tvItemCount = finder.findRequiredViewAsType(source, R.id.tv_item_count, "field 'tvItemCount'", TextView.class);
    target.shortDividerIv = finder.findRequiredViewAsType(source, R.id.short_divider_view, "field 'shortDividerIv'", ImageView.class);
    target.longDividerIv = finder.findRequiredViewAsType(source, R.id.long_divider_view, "field 'longDividerIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSuperitemPic = null;
    target.tvSuperitemName = null;
    target.tvSuperDetail = null;
    target.tvItemParent = null;
    target.tvItemCount = null;
    target.shortDividerIv = null;
    target.longDividerIv = null;

    this.target = null;
  }
}
