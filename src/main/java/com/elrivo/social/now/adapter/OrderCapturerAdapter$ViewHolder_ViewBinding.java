/*
 * Binds the nine view fields of an order row holder to the views of its row, and releases them
 * again. The constructor resolves each resource id against source, checks the view against the
 * declared class and writes it into the holder. unbind nulls those same fields and then the
 * target, after which a further call throws.
 */
package com.elrivo.social.now.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RoundProgressBar;
import com.elrivo.social.view.TimeButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class OrderCapturerAdapter$ViewHolder_ViewBinding<T extends OrderCapturerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public OrderCapturerAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tvOrderUsername = finder.findRequiredViewAsType(source, R.id.tv_order_username, "field 'tvOrderUsername'", TextView.class);
        target.tvTopicLabel = finder.findRequiredViewAsType(source, R.id.tv_topic_label, "field 'tvTopicLabel'", TextView.class);
        target.tvOrderYearCity = finder.findRequiredViewAsType(source, R.id.tv_order_yearcity, "field 'tvOrderYearCity'", TextView.class);
        target.tvSmileFace = finder.findRequiredViewAsType(source, R.id.tv_smile_face, "field 'tvSmileFace'", TextView.class);
        target.tvOrderMoney = finder.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        // The picture and both countdown widgets use app view classes, so the layout must declare
        // these exact classes or subclasses, or the class check fails.
        target.ivOrderUserpic = finder.findRequiredViewAsType(source, R.id.iv_order_userpic, "field 'ivOrderUserpic'", CircleImg.class);
        target.mIvChatType = finder.findRequiredViewAsType(source, R.id.iv_chat_type, "field 'mIvChatType'", ImageView.class);
        target.timedownOrder = finder.findRequiredViewAsType(source, R.id.timedown_order, "field 'timedownOrder'", TimeButton.class);
        target.timedownPic = finder.findRequiredViewAsType(source, R.id.timedown_pic, "field 'timedownPic'", RoundProgressBar.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields cleared here must match the ones set in the constructor; a field left out
        // keeps its view reachable from the holder after release.
        target.tvOrderUsername = null;
        target.tvTopicLabel = null;
        target.tvOrderYearCity = null;
        target.tvSmileFace = null;
        target.tvOrderMoney = null;
        target.ivOrderUserpic = null;
        target.mIvChatType = null;
        target.timedownOrder = null;
        target.timedownPic = null;

        this.target = null;
    }
}
