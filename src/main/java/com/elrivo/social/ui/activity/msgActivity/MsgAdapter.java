/*
 * RecyclerView adapter that shows one row per MessageInfo, each inflated from item_msg. Each row's
 * ViewHolder has three TextViews filled in by Butter Knife. Binding writes the message content
 * into the right-side text only, so the time and left texts keep whatever the layout gives them.
 */
package com.elrivo.social.ui.activity.msgActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.model.MessageInfo;

import java.util.List;

/**
 * 消息适配器
 */

public class MsgAdapter extends RecyclerView.Adapter {

    private List<MessageInfo> messages;
    private Context context;

    public MsgAdapter(Context context, List<MessageInfo> messages) {
        this.context = context;
        // The list is kept by reference, not copied, so changes made by the caller show only after
        // a notify call on this adapter.
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MessageInfo msg = messages.get(position);
        viewHolder.mMsgRight.setText(msg.getContent());
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing on
        // size().
        return null == messages ? 0 : messages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.msg_time)
        TextView mMsgTime;
        @BindView(R.id.msg_left)
        TextView mMsgLeft;
        @BindView(R.id.msg_right)
        TextView mMsgRight;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
