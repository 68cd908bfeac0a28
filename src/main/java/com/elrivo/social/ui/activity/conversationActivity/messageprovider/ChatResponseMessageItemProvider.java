/*
 * Renders ChatResponseMessage items as a centred notice of how the other side answered an
 * extension or per-minute request. bindResponseTip parses the extra JSON into an OrderInfo and
 * starts from its msg text. It replaces that text with fixed wording for four msgid values, then
 * picks the background by msgid. newView stores the ViewHolder in the view's tag for
 * bindResponseTip to read, and the summary is the raw extra string.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatResponseMessage;
import com.elrivo.social.utils.JsonUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for ChatResponseMessage, drawn centred and without a portrait.
 */
@ProviderTag(messageContent = ChatResponseMessage.class, showPortrait = false, centerInHorizontal = true)
public class ChatResponseMessageItemProvider extends IContainerItemProvider.MessageProvider<ChatResponseMessage> {

    @Override
    public void bindView(View v, int position, ChatResponseMessage content, UIMessage message) {
        bindResponseTip(v, position, content, message);
    }

    @Override
    public Spannable getContentSummary(ChatResponseMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int i, ChatResponseMessage data, UIMessage message) {
        handleItemClick(view, i, data, message);
    }

    @Override
    public void onItemLongClick(View view, int i, ChatResponseMessage data, UIMessage message) {
        handleItemLongClick(view, i, data, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so the root gets no layout params from the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_provoder_chat_response, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    public void bindResponseTip(View view, int position, ChatResponseMessage data, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();

        String msg;
        OrderInfo orderInfo = JsonUtils.fromJson(data.getExtra());
        if(orderInfo!=null) {
            // The msg text is the default; only the four msgid values below replace it.
            msg = orderInfo.getMsg();
            String msgid= orderInfo.getMsgid();

            // Example: msgid "39" shows "对方已拒绝加时，本次聊天即将结束" on the attention background, while any
            // msgid not listed keeps the msg text.
            switch(msgid){
                case "38": msg = "对方已同意加时，继续愉快的聊天吧"; break;
                case "39": msg = "对方已拒绝加时，本次聊天即将结束"; break;
                case "48": msg = "对方已同意约聊，继续愉快的聊天吧"; break;
                case "49": msg = "对方已拒绝约聊，本次聊天即将结束"; break;
            }

            holder.responseTipTv.setText(msg);

            // msgid "52" gets the no_color background; every other parsed message gets the dark
            // attention background.
            if(orderInfo.getMsgid().equals("52")){
                holder.responseTipTv.setBackgroundResource(R.color.no_color);
            }
            else{
                holder.responseTipTv.setBackgroundResource(R.drawable.bg_text_black_attention);
            }
        }
        else {
            // An extra that does not parse clears both the text and the background, so a recycled
            // row keeps nothing from its previous message.
            holder.responseTipTv.setText("");
            holder.responseTipTv.setBackgroundResource(R.color.no_color);
        }
    }

    public Spannable buildSummary(ChatResponseMessage data) {
        // The summary is the message's raw extra string.
        return new SpannableString(data.getExtra());
    }

    public void handleItemClick(View view, int i, ChatResponseMessage data, UIMessage message) {

    }

    public void handleItemLongClick(View view, int i, ChatResponseMessage data, UIMessage message) {

    }

    /**
     * Holds the single notice view, bound once when the row is created.
     */
    class ViewHolder {

        @BindView(R.id.tv_chat_response_tip_msg)
        TextView responseTipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
