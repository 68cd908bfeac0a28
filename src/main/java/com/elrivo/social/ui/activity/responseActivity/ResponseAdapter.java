/*
 * Turns a list of ChatUserInfo into rows that show the avatar, name, sex icon, age and city, and
 * the chat count and rate. The list is held by reference, so its owner changes it and calls
 * notify, and getItemCount treats a null list as empty. Taps on a row's avatar or play button go
 * to the single registered OnItemClickListener with the row position and the user's fields.
 */
package com.elrivo.social.ui.activity.responseActivity;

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
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.view.CircleImg;

import java.util.List;

public class ResponseAdapter extends RecyclerView.Adapter<ResponseAdapter.ViewHolder> {

    private Context context;
    private List<ChatUserInfo> items;
    /**
     * Only one listener is kept, and rows bound before it is set get no click handlers.
     */
    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener; //单子击监听
    }

    public interface OnItemClickListener {
        /**
         * view is the tapped child (avatar or play button); the caller switches on its id.
         */
        void onItemClick(View view, int index, String userId, String userIcon, String userName);
    }

    public ResponseAdapter(Context context, List<ChatUserInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.response_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The holder is also stored as the row view's tag.
        view.setTag(viewHolder);
        return viewHolder;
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
            // Fills the @BindView fields from the inflated row, so every bound id must exist in
            // response_item.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatUserInfo item = items.get(position);
        holder.tvResponseUsername.setText(item.getUserNickName());
        ImageLoader.loadThumbnail(context, item.getUserImg(), holder.ivResponseUserpic);
        // The icon is chosen as in the activity's detail popup: getIfAutonym "1" selects the
        // autonym pair, then sex "2" selects the woman icon and any other value the man icon.
        if ("1".equals(item.getIfAutonym())) {
            if ("2".equals(item.getSex())) {
                holder.ivResponseSex.setImageResource(R.mipmap.autonym_woman);
            } else {
                holder.ivResponseSex.setImageResource(R.mipmap.autonym_man);
            }
        } else {
            if ("2".equals(item.getSex())) {
                holder.ivResponseSex.setImageResource(R.mipmap.woman);
            } else {
                holder.ivResponseSex.setImageResource(R.mipmap.man);
            }
        }
        holder.tvResponseYearCity.setText(item.getAgeName() + "  " + item.getCity());
        holder.tvHappyResponse.setText("愉快 " + item.getHpNum() + "(" + item.getHpRate() + "%)");

        // The listeners capture the position at bind time; removeItem's full refresh rebinds every
        // row, so the positions stay current.
        if (clickListener != null) {
            holder.ivResponseUserpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(holder.ivResponseUserpic, position, item.getUserId(), item.getUserImg(), item.getUserNickName());
                }
            });
            holder.ivResponsePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(holder.ivResponsePlay, position, item.getUserId(), item.getUserImg(), item.getUserNickName());
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void removeItem(int position) {
        // Removes the item from the shared list, so the owner sees the removal too.
        items.remove(position);
        notifyDataSetChanged();
    }
}
