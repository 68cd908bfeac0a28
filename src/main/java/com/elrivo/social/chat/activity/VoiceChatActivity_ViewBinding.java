/*
 * Connects VoiceChatActivity's fields to the views of its layout and routes clicks to it. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the target.
 * For each of the four clickable views it sets one debouncing listener that calls the target's
 * onViewClicked, and the target tells them apart by the clicked view. unbind reverses all of this
 * and must be called exactly once; afterwards the target no longer holds these views.
 */
package com.elrivo.social.chat.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.TimeButton;
import com.elrivo.social.view.VoiceLine;

/**
 * Binds the @BindView fields of VoiceChatActivity and sends clicks on the head, mute, hands-free
 * and wallet views to onViewClicked.
 */
public class VoiceChatActivity_ViewBinding<T extends VoiceChatActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View viewIvVcHead;
  private View viewTvVcSlience;
  private View viewTvVcHandfree;
  private View viewTvVcWallet;

  public VoiceChatActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws, quoting the description string, when the id is absent or the view
    // is not of the requested type.
    target.chatTime = finder.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", TimeButton.class);
    view = finder.findRequiredView(source, R.id.iv_vc_head, "field 'mIvVcHead' and method 'onViewClicked'");
    target.mIvVcHead = finder.castView(view, R.id.iv_vc_head, "field 'mIvVcHead'", CircleImg.class);
    viewIvVcHead = view;
    // DebouncingOnClickListener drops further clicks on the bound views until the current click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vc_slience, "field 'mTvVcSlience' and method 'onViewClicked'");
    target.mTvVcSlience = finder.castView(view, R.id.tv_vc_slience, "field 'mTvVcSlience'", CheckBox.class);
    viewTvVcSlience = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vc_handfree, "field 'mTvVcHandfree' and method 'onViewClicked'");
    target.mTvVcHandfree = finder.castView(view, R.id.tv_vc_handfree, "field 'mTvVcHandfree'", CheckBox.class);
    viewTvVcHandfree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vc_wallet, "field 'mTvVcWallet' and method 'onViewClicked'");
    target.mTvVcWallet = finder.castView(view, R.id.tv_vc_wallet, "field 'mTvVcWallet'", TextView.class);
    viewTvVcWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views take no clicks, so no View reference is kept for them.
    target.mVcWave = finder.findRequiredViewAsType(source, R.id.vc_wave, "field 'mVcWave'", VoiceLine.class);
    target.mTvVcName = finder.findRequiredViewAsType(source, R.id.tv_vc_name, "field 'mTvVcName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatTime = null;
    target.mIvVcHead = null;
    target.mTvVcSlience = null;
    target.mTvVcHandfree = null;
    target.mTvVcWallet = null;
    target.mVcWave = null;
    target.mTvVcName = null;

    // Removing the listeners drops their reference to the target, so the views no longer keep the
    // activity reachable.
    viewIvVcHead.setOnClickListener(null);
    viewIvVcHead = null;
    viewTvVcSlience.setOnClickListener(null);
    viewTvVcSlience = null;
    viewTvVcHandfree.setOnClickListener(null);
    viewTvVcHandfree = null;
    viewTvVcWallet.setOnClickListener(null);
    viewTvVcWallet = null;

    // Cleared last, which is what makes a second call fail.
    this.target = null;
  }
}
