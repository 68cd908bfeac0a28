/*
 * Draws the feedback image grid from a list of strings, where each entry is either an image path
 * shown as a thumbnail with a delete button, or the literal "add" shown as the add button. The
 * list is the caller's own instance, so the caller changes it and then notifies the adapter. Taps
 * on delete or add go to OnItemActionListener with the clicked view's id and the item position,
 * and the listener decides what to do with them.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> items;
    private OnItemActionListener listener;
    private int selectedPosition;


    public FeedbackAdapter(Context context, List<String> items, OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeedbackItem(holder, position);
    }

    /**
     * Ids are just positions, so an item's id changes whenever earlier items are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindFeedbackItem(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The match is on the exact string "add"; every other entry is treated as an image path.
        if (items.get(position).equals("add")) {
            viewHolder.addIv.setVisibility(View.VISIBLE);
            viewHolder.deleteIv.setVisibility(View.GONE);
            viewHolder.feedbackIv.setVisibility(View.GONE);
            // Clears the image so a recycled holder does not keep a previous thumbnail behind the
            // add tile.
            viewHolder.feedbackIv.setImageResource(R.color.no_color);
        } else {
            viewHolder.addIv.setVisibility(View.GONE);
            viewHolder.deleteIv.setVisibility(View.VISIBLE);
            viewHolder.feedbackIv.setVisibility(View.VISIBLE);
            ImageLoader.loadThumbnail(context, items.get(position), viewHolder.feedbackIv);
        }
        // Both listeners are set again on every bind and capture the position at bind time; this
        // stays correct because the activity calls notifyDataSetChanged after each change, which
        // rebinds all rows.
        viewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(v, position);
            }
        });
        viewHolder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(v, position);
            }
        });

    }

    private void notifyListener(View v, int position) {
        if (listener != null) {
            listener.onItemAction(v.getId(), position);
        }
    }

    /**
     * The id passed is the clicked view's id, R.id.iv_delete or R.id.iv_add, so one callback
     * serves both buttons.
     */
    interface OnItemActionListener {
        void onItemAction(int id, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_feedback)
        ImageView feedbackIv;
        @BindView(R.id.iv_delete)
        ImageView deleteIv;
        @BindView(R.id.iv_add)
        ImageView addIv;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the three image fields from the inflated item_feedback layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
