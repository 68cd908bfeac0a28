/*
 * Shows each WonderfulInfo as a card with both parties' avatars, names and sex icons, a title,
 * three counters and a listen button. onCreateViewHolder and onBindViewHolder delegate to
 * createItemViewHolder and bindItemViewHolder. The adapter reads the list it was given and never
 * changes it. Each bind attaches a ChatClickListener that holds its row position. A click reports
 * the view, that position and the item's listen status to the OnItemActionListener, then rebinds
 * every row.
 */
package com.elrivo.social.wonderful.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.bean.WonderfulInfo;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.utils.DensityUtil;

import java.util.List;

public class WonderfulAdapter extends RecyclerView.Adapter {
	/**
	 * Shared with the owner, which changes it and calls notify; getItemCount and every bind read
	 * it live.
	 */
	private List<WonderfulInfo> items;
	private Context context;
	private OnItemActionListener listener;
	/**
	 * Fetched once from App at construction and applied to each title on bind.
	 */
	private final Typeface typeface;

	/**
	 * The cast assumes every holder passed in was made by createItemViewHolder.
	 */
	@Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindItemViewHolder((ViewHolder) viewHolder, position);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createItemViewHolder(viewGroup, viewType);
	}

	/**
	 * Receives the clicked view, its row position and that item's listen status (which may be null
	 * or empty).
	 */
	public interface OnItemActionListener {
		void onItemAction(View view, int position, String status);
	}

	public WonderfulAdapter(Context context, List<WonderfulInfo> items, OnItemActionListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		this.typeface = App.getInstance().getTypeface();
	}

	/**
	 * The second argument receives the view type from onCreateViewHolder; it does not affect the
	 * result.
	 */
	public ViewHolder createItemViewHolder(ViewGroup parent, int position) {
		View view = LayoutInflater.from(this.context).inflate(R.layout.wonderful_item, parent, false);
		ViewHolder holder = new ViewHolder(view);
		// Width -1 means MATCH_PARENT, and the height is half the screen width, so a 1080 px wide
		// screen gives a 540 px tall avatar area; these LinearLayout params assume the avatar
		// layout sits inside a LinearLayout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DensityUtil.getScreenWidth(this.context) / 2);
		holder.wonderfulAvatarLayout.setLayoutParams(layoutParams);
		view.setTag(holder);
		return holder;
	}

	/**
	 * Every field is set on every bind, including both branches of each icon choice, so a recycled
	 * holder keeps nothing from its previous item.
	 */
	public void bindItemViewHolder(ViewHolder holder, int position) {
		WonderfulInfo item = items.get(position);
		holder.tvWonderfulTitle.setTypeface(typeface);
		holder.tvWonderfulTitle.setText(item.getTitle());
		// A fresh listener captures this bind's position; a click reports that position, even if
		// the list has changed since the bind.
		holder.ivListenerChat.setOnClickListener(new ChatClickListener(position));
		ImageLoader.loadAvatar(this.context, item.getSendAvatar(), holder.ivWonderfulUserSend);
		ImageLoader.loadAvatar(this.context, item.getAcceptAvatar(), holder.ivWonderfulUserAccept);
		holder.tvWonderfulNameSend.setText(item.getSendName());
		// The " & " prefix makes the two names read as "sender & receiver" side by side.
		holder.tvWonderfulNameAccept.setText(" & " + item.getAcceptName());
		holder.tvGoodNumber.setText(item.getGoodNumber());
		holder.tvCommentNumber.setText(item.getCommentNumber());
		holder.tvListenerNumber.setText(item.getListenerNumber());

		// Sex "2" shows the woman icon to the right of the name; any other value, including null,
		// shows the man icon.
		if ("2".equals(item.getSendSex())) {
			holder.tvWonderfulNameSend.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.context, R.mipmap.woman), null);
		} else {
			holder.tvWonderfulNameSend.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.context, R.mipmap.man), null);
		}
		if ("2".equals(item.getAcceptSex())) {
			holder.tvWonderfulNameAccept.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.context, R.mipmap.woman), null);
		} else {
			holder.tvWonderfulNameAccept.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.context, R.mipmap.man), null);
		}
		// The blue icon appears when the item's listen status is non-empty and not "0", or when
		// App reports free listening; otherwise the go_listener icon appears.
		if ((!TextUtils.isEmpty(item.getListenStatus())) && (!"0".equals(item.getListenStatus()))) {
			holder.ivListenerChat.setImageResource(R.mipmap.my_listener_blue);
		} else if (App.getInstance().isFreeListen()) {
			holder.ivListenerChat.setImageResource(R.mipmap.my_listener_blue);
		} else {
			holder.ivListenerChat.setImageResource(R.mipmap.go_listener);
		}
		// chatType must be a decimal string, or Integer.valueOf throws; "1" shows the chat-type
		// icon and any other number hides it with GONE.
		holder.chatTypeIv.setVisibility((Integer.valueOf(item.getChatType()).intValue() == 1) ? View.VISIBLE : View.GONE);
	}

	@Override
	public long getItemId(int position) {
		// The ID is just the row index, so it shifts whenever items are inserted or removed.
		return position;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	class ChatClickListener implements View.OnClickListener {
		private int position;

		public ChatClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The status is read from items at click time, and then notifyDataSetChanged rebinds
			// every row so the icons reflect whatever the listener changed.
			listener.onItemAction(v, this.position, items.get(position).getListenStatus());
			notifyDataSetChanged();
		}
	}

	/**
	 * Static, so a holder does not pin the adapter; the constructor binds every annotated view
	 * from the inflated card.
	 */
	static class ViewHolder
		extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_wonderful_user_send)
		ImageView ivWonderfulUserSend;

		@BindView(R.id.iv_wonderful_user_accept)
		ImageView ivWonderfulUserAccept;

		@BindView(R.id.wonderful_avatar_layout)
		RelativeLayout wonderfulAvatarLayout;

		@BindView(R.id.iv_listener_chat)
		ImageView ivListenerChat;

		@BindView(R.id.tv_wonderful_name_send)
		TextView tvWonderfulNameSend;

		@BindView(R.id.tv_wonderful_name_accept)
		TextView tvWonderfulNameAccept;

		@BindView(R.id.tv_good_number)
		TextView tvGoodNumber;

		@BindView(R.id.tv_comment_number)
		TextView tvCommentNumber;

		@BindView(R.id.tv_listener_number)
		TextView tvListenerNumber;

		@BindView(R.id.tv_wonderful_title)
		TextView tvWonderfulTitle;

		@BindView(R.id.chat_type_iv)
		ImageView chatTypeIv;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
