/*
 * Shows the users who answered an order, one response_item row per UserInfo. The adapter keeps the
 * list reference it is given and makes no copy, so the owner changes the list and then tells the
 * adapter. Binding a row fills name, avatar, sex icon, age and place, and the happy-chat figures.
 * It then gives the avatar and play button one shared click listener, which reports that row's
 * user to the listener set with setOnItemClickListener.
 */
package com.elrivo.social.five.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.view.CircleImg;

import java.util.List;

/**
 * The users who answered an order, from the list the activity owns and changes. A tap on the
 * avatar or the play button reports the row with the user's id, avatar and nickname.
 */
public class ResponseAdapter extends RecyclerView.Adapter<ResponseAdapter.ViewHolder> {

    /**
     * Used to inflate rows and to load avatars.
     */
    private Context context;
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<UserInfo> items;
    /**
     * Optional; read at click time, so it may be set or replaced after the rows are bound.
     */
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String userId, String avatar, String nickname);
    }

    public ResponseAdapter(Context context, List<UserInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.response_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Stores the holder on the row view as its tag; nothing else in this adapter reads that
        // tag.
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position must be below getItemCount, or items.get throws.
        final UserInfo item = items.get(position);
        holder.tvResponseUsername.setText(item.getNickname());
        ImageLoader.loadThumbnail(context, item.getAvatar(), holder.ivResponseUserpic);
        // Only the sex code "2" shows the woman icon; any other value, null included, shows the
        // man icon.
        holder.ivResponseSex.setImageResource("2".equals(item.getSex()) ? R.mipmap.woman : R.mipmap.man);
        // Age and place are joined by two spaces and printed as they are, so a null value shows up
        // as the text "null".
        holder.tvResponseYearCity.setText(item.getAgeName() + "  " + item.getLocation());
        // With a count of 12 and a rate of 80 this gives "愉快 12(80%)".
        holder.tvHappyResponse.setText("愉快 " + item.getHappyChatCount() + "(" + item.getHappyChatRate() + "%)");
        // The listener captures this row's item and position, so a click reports the user that was
        // bound here.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position, item.getUserId(), item.getAvatar(), item.getNickname());
                }
            }
        };
        holder.ivResponseUserpic.setOnClickListener(listener);
        holder.ivResponsePlay.setOnClickListener(listener);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_response_userpic)
        CircleImg ivResponseUserpic;
        @BindView(R.id.tv_response_username)
        TextView tvResponseUsername;
        @BindView(R.id.iv_response_sex)
        ImageView ivResponseSex;
        @BindView(R.id.tv_response_year_city)
        TextView tvResponseYearCity;
        @BindView(R.id.tv_response_happy_chat)
        TextView tvHappyResponse;
        @BindView(R.id.iv_response_play)
        ImageButton ivResponsePlay;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through ResponseAdapter$ViewHolder_ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
