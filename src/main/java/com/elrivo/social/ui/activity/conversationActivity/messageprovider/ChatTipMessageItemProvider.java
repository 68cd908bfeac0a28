/*
 * Renders ChatTipMessage items as a main line plus an optional tip line, both taken from the msg
 * field of the message's extra JSON. bindTipText parses the extra into an OrderInfo and splits msg
 * at "|" into the two texts. It shows the tip line only when the order type is "1". newView
 * inflates the layout and keeps the ViewHolder in the view's tag, where bindTipText finds it. The
 * summary is the raw extra string, and the click handlers have empty bodies.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatTipMessage;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.JsonUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 会话消息UI界面信息提供者
 */
@ProviderTag(messageContent = ChatTipMessage.class, showPortrait = false, centerInHorizontal = true)
public class ChatTipMessageItemProvider extends IContainerItemProvider.MessageProvider<ChatTipMessage> {

    @Override
    public void bindView(View v, int position, ChatTipMessage content, UIMessage message) {
        bindTipText(v, position, content, message);
    }

    @Override
    public Spannable getContentSummary(ChatTipMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int i, ChatTipMessage data, UIMessage message) {
        handleItemClick(view, i, data, message);
    }

    @Override
    public void onItemLongClick(View view, int i, ChatTipMessage data, UIMessage message) {
        handleItemLongClick(view, i, data, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so the root gets no layout params from the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_provider_chat_tip, null);
        ViewHolder holder = new ViewHolder(view);
        // bindTipText gets the holder back through this tag.
        view.setTag(holder);
        return view;
    }

    public void bindTipText(View view, int position, ChatTipMessage data, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Both start null, so any msg that does not split into exactly two parts clears both
        // lines.
        String textMessage=null, tipText=null;
        // Logs the raw extra before parsing.
        DebugLog.debug("bindView==extra=="+data.getExtra());
        OrderInfo orderInfo = JsonUtils.fromJson(data.getExtra());
        // When parsing yields null, both views and the tip visibility are left as they were.
        if(orderInfo!=null) {
            String msgContent = orderInfo.getMsg();
            // "message|tip" splits into the main text and the tip text
            if (msgContent.contains("|")) {
                // Example: "Welcome|Tip" gives two parts. "a|b|c" gives three, and "Hi|" gives
                // only one because split drops trailing empty strings, so both lines clear. "|Tip"
                // clears the main line and keeps the tip.
                String[] strmsg = msgContent.split("\\|");
                if (strmsg.length == 2) {
                    textMessage = strmsg[0];
                    tipText = strmsg[1];
                }
            }

            // An empty part clears whatever text the recycled view already had.
            if (!TextUtils.isEmpty(textMessage)) {
                holder.messageTv.setText(textMessage);
            } else {
                holder.messageTv.setText("");
            }

            if (!TextUtils.isEmpty(tipText)) {
                holder.tipTv.setText(tipText);
            } else {
                holder.tipTv.setText("");
            }

            // The tip is only visible for order type 1; any other order type hides it.
            if (orderInfo.getOrderType().equals("1")) {
                holder.tipTv.setVisibility(View.VISIBLE);
            } else {
                holder.tipTv.setVisibility(View.GONE);
            }
        }
    }

    public Spannable buildSummary(ChatTipMessage data) {
        // The summary is the message's raw extra string.
        return new SpannableString(data.getExtra());
    }

    public void handleItemClick(View view, int i, ChatTipMessage data, UIMessage message) {

    }

    public void handleItemLongClick(View view, int i, ChatTipMessage data, UIMessage message) {

    }

    /**
     * Main text and tip views, bound once in newView and reused through the view's tag.
     */
    class ViewHolder {
        @BindView(R.id.tv_welcome_msg)
        TextView messageTv;

        @BindView(R.id.tv_chat_tip)
        TextView tipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
