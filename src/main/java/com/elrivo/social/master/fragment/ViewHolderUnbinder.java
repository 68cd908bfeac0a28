/*
 * Binds the views of a MasterFragment.ViewHolder and releases them again: three user slots,
 * numbered 1 to 3, each with a picture, name, detail, parent and count view, plus one LinearLayout
 * container per slot. The constructor resolves all eighteen views from source; unbind sets the
 * same eighteen fields back to null and forgets the holder, so one instance can be unbound only
 * once.
 */
package com.elrivo.social.master.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

import net.grobas.view.PolygonImageView;

public class ViewHolderUnbinder<T extends MasterFragment.ViewHolder> implements Unbinder {
  protected T target;

  public ViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Slot 2 is looked up before slot 1; the order has no effect, since each lookup only reads
    // source and writes its own field. Every lookup is required and fails, naming the field from
    // the quoted text, when its id is absent from the layout.
    target.ivSuperPic2 = finder.findRequiredViewAsType(source, R.id.iv_super_pic2, "field 'ivSuperPic2'", PolygonImageView.class);
    target.tvSuperName2 = finder.findRequiredViewAsType(source, R.id.tv_super_name2, "field 'tvSuperName2'", TextView.class);
    target.tvSuperDetail2 = finder.findRequiredViewAsType(source, R.id.tv_super_detail2, "field 'tvSuperDetail2'", TextView.class);
    target.tvSuperParent2 = finder.findRequiredViewAsType(source, R.id.tv_super_parent2, "field 'tvSuperParent2'", TextView.class);
    target.tvSuperCount2 = finder.findRequiredViewAsType(source, R.id.tv_super_count2, "field 'tvSuperCount2'", TextView.class);
    target.ivSuperPic1 = finder.findRequiredViewAsType(source, R.id.iv_super_pic1, "field 'ivSuperPic1'", PolygonImageView.class);
    target.tvSuperName1 = finder.findRequiredViewAsType(source, R.id.tv_super_name1, "field 'tvSuperName1'", TextView.class);
    target.tvSuperDetail1 = finder.findRequiredViewAsType(source, R.id.tv_super_detail1, "field 'tvSuperDetail1'", TextView.class);
    target.tvSuperParent1 = finder.findRequiredViewAsType(source, R.id.tv_super_parent1, "field 'tvSuperParent1'", TextView.class);
    target.tvSuperCount1 = finder.findRequiredViewAsType(source, R.id.tv_super_count1, "field 'tvSuperCount1'", TextView.class);
    target.ivSuperPic3 = finder.findRequiredViewAsType(source, R.id.iv_super_pic3, "field 'ivSuperPic3'", PolygonImageView.class);
    target.tvSuperName3 = finder.findRequiredViewAsType(source, R.id.tv_super_name3, "field 'tvSuperName3'", TextView.class);
    target.tvSuperDetail3 = finder.findRequiredViewAsType(source, R.id.tv_super_detail3, "field 'tvSuperDetail3'", TextView.class);
    target.tvSuperParent3 = finder.findRequiredViewAsType(source, R.id.tv_super_parent3, "field 'tvSuperParent3'", TextView.class);
    target.tvSuperCount3 = finder.findRequiredViewAsType(source, R.id.tv_super_count3, "field 'tvSuperCount3'", TextView.class);
    // Ids pair with fields by the same suffix, e.g. ll_super_user1 goes to llSuperUser1; a new
    // slot needs its five inner views and its container added both here and in unbind.
    target.llSuperUser1 = finder.findRequiredViewAsType(source, R.id.ll_super_user1, "field 'llSuperUser1'", LinearLayout.class);
    target.llSuperUser2 = finder.findRequiredViewAsType(source, R.id.ll_super_user2, "field 'llSuperUser2'", LinearLayout.class);
    target.llSuperUser3 = finder.findRequiredViewAsType(source, R.id.ll_super_user3, "field 'llSuperUser3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null from the end of the first one and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here; a view added to the constructor without a
    // matching line here stays referenced after unbind.
    target.ivSuperPic2 = null;
    target.tvSuperName2 = null;
    target.tvSuperDetail2 = null;
    target.tvSuperParent2 = null;
    target.tvSuperCount2 = null;
    target.ivSuperPic1 = null;
    target.tvSuperName1 = null;
    target.tvSuperDetail1 = null;
    target.tvSuperParent1 = null;
    target.tvSuperCount1 = null;
    target.ivSuperPic3 = null;
    target.tvSuperName3 = null;
    target.tvSuperDetail3 = null;
    target.tvSuperParent3 = null;
    target.tvSuperCount3 = null;
    target.llSuperUser1 = null;
    target.llSuperUser2 = null;
    target.llSuperUser3 = null;

    this.target = null;
  }
}
