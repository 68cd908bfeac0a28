/*
 * Binds the feedback screen's views into a FeedbackActivity and clears them on unbind. Each
 * required id is resolved in the source through the Finder and cast to its class before it is
 * assigned. unbind nulls all seven fields and the target, throwing if run twice.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class FeedbackActivityUnbinder<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  public FeedbackActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.inputFeedEt = finder.findRequiredViewAsType(source, R.id.et_feed, "field 'inputFeedEt'", EditText.class);
    // The image list is bound as the support-library RecyclerView, so the layout must use that
    // class for this id.
    target.feedImgGv = finder.findRequiredViewAsType(source, R.id.gv_feed, "field 'feedImgGv'", RecyclerView.class);
    target.feedbackLayout = finder.findRequiredViewAsType(source, R.id.ll_feedback, "field 'feedbackLayout'", LinearLayout.class);
    // Stored as a plain View, with no class check.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.inputFeedEt = null;
    target.feedImgGv = null;
    target.feedbackLayout = null;
    target.spaceView = null;

    this.target = null;
  }
}
