/*
 * Binds the seven views of an alert chat item into a ChatAlertMessageItemProvider.ViewHolder and
 * later releases them. The constructor looks up each view by id in the source through the Finder
 * and stores it in a holder field. unbind nulls the same fields, so it needs a finished
 * construction and can run only once.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class AlertMessageViewBinder<T extends ChatAlertMessageItemProvider.ViewHolder> implements Unbinder {
    protected T target;

    public AlertMessageViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source or the view is of another type;
        // the quoted field name goes into that error message.
        target.contentTv = finder.findRequiredViewAsType(source, R.id.tv_alert_content, "field 'contentTv'", TextView.class);
        target.tipTv = finder.findRequiredViewAsType(source, R.id.tv_aler_tip, "field 'tipTv'", TextView.class);
        target.selectResultIv = finder.findRequiredViewAsType(source, R.id.iv_alert_select_result, "field 'selectResultIv'", ImageView.class);
        target.selectionLayout = finder.findRequiredViewAsType(source, R.id.selection_layout, "field 'selectionLayout'", LinearLayout.class);
        target.leftTv = finder.findRequiredViewAsType(source, R.id.btn_alert_left, "field 'leftTv'", TextView.class);
        target.rightTv = finder.findRequiredViewAsType(source, R.id.btn_alert_right, "field 'rightTv'", TextView.class);
        target.selectResultTv = finder.findRequiredViewAsType(source, R.id.tv_alert_select_result, "field 'selectResultTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and stops here with the exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentTv = null;
        target.tipTv = null;
        target.selectResultIv = null;
        target.selectionLayout = null;
        target.leftTv = null;
        target.rightTv = null;
        target.selectResultTv = null;

        this.target = null;
    }
}
