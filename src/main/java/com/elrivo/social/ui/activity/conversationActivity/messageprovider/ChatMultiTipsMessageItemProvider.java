/*
 * Renders ChatMultiTipsMessage items as a single centred line of text taken from the message's
 * extra JSON. newView inflates the layout and stores a ViewHolder in the view's tag.
 * bindMessageText later reads that holder, clears the text and parses the extra into an OrderInfo.
 * It then shows the OrderInfo's msg field, or a fixed placeholder when msg is empty. The summary
 * is the raw extra string, and the click handlers have empty bodies.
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
import com.elrivo.social.ui.activity.conversationActivity.message.ChatMultiTipsMessage;
import com.elrivo.social.utils.JsonUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for ChatMultiTipsMessage, drawn centred and without a portrait.
 */
@ProviderTag(messageContent = ChatMultiTipsMessage.class, showPortrait = false, centerInHorizontal = true)
public class ChatMultiTipsMessageItemProvider extends IContainerItemProvider.MessageProvider<ChatMultiTipsMessage> {



    @Override
    public void bindView(View v, int position, final ChatMultiTipsMessage content, UIMessage message) {
        bindMessageText(v, position, content, message);
    }

    @Override
    public Spannable getContentSummary(ChatMultiTipsMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int i, ChatMultiTipsMessage data, UIMessage message) {
        handleItemClick(view, i, data, message);
    }

    @Override
    public void onItemLongClick(View view, int i, ChatMultiTipsMessage data, UIMessage message) {
        handleItemLongClick(view, i, data, message);
    }
    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so the root gets no layout params from the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_provoder_chat_multitips, null);
        ViewHolder holder = new ViewHolder(view);
        // bindMessageText gets the holder back through this tag.
        view.setTag(holder);
        return view;
    }

    public void bindMessageText(View view, int position, ChatMultiTipsMessage data, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // If parsing returns null, the text stays cleared.
        holder.multitipTv.setText("");
        OrderInfo orderInfo = JsonUtils.fromJson(data.getExtra());
        if(orderInfo!=null) {
            String msg = orderInfo.getMsg();
            // A parsed message whose msg is empty shows a fixed placeholder instead of a blank
            // line.
            if(!TextUtils.isEmpty(msg)) {
                holder.multitipTv.setText(msg);
            }
            else{
                holder.multitipTv.setText("msg字段，消息为空");
            }
        }
    }

    public Spannable buildSummary(ChatMultiTipsMessage data) {
        // The summary is the message's raw extra string.
        return new SpannableString(data.getExtra());
    }

    public void handleItemClick(View view, int i, ChatMultiTipsMessage data, UIMessage message) {

    }

    public void handleItemLongClick(View view, int i, ChatMultiTipsMessage data, UIMessage message) {

    }

    /**
     * Holds the single text view, bound once when the row is created.
     */
    class ViewHolder {

        @BindView(R.id.tv_chat_multitip_msg)
        TextView multitipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
