/*
 * Renders comment rows for a list built on the app's BaseAdapter, where each row is a single
 * TextView reading "userName:content" with the user name tinted grey. onCreateItemViewHolder
 * inflates the row layout and wraps it in a ViewHolder that Butter Knife fills. bindViewHolder
 * then casts the supplied item to Comment and the holder to ViewHolder, so an item of any other
 * type throws ClassCastException.
 */
package com.elrivo.social.wonderful.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.bean.Comment;

public class CommonAdapter extends com.elrivo.social.base.BaseAdapter{

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		// With a null root, the root layout_* attributes of the row layout are not applied to the
		// inflated view.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listener_common_item,null);
		ViewHolder vh = new ViewHolder(view);
		return vh;
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position,
			Object object) {
		Comment comment = (Comment) object;
		ViewHolder vHolder = (ViewHolder) viewHolder;
		SpannableString msp = new SpannableString(comment.getUserName() + ":" + comment.getContent());
		// The span runs from 0 to the name length and so leaves out the colon; for "Ann:hi" only
		// characters 0–3, "Ann", turn grey.
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#b8b8b8")), 0, comment.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
		vHolder.mTvCommont.setText(msp);
	}


	/**
	 * Non-static inner class, so every holder keeps a reference to its adapter; the constructor
	 * binds mTvCommont from the inflated row.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_commont)
		TextView mTvCommont;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
