/*
 * Renders user summaries as RecyclerView rows and forwards row taps to a listener. The adapter
 * keeps the caller's list by reference, so the owner can change that list and then call a notify
 * method, or use insertItem and removeItem, which do both. Each bind fills a holder from the user
 * at that position and picks one of four gender icons. It attaches click handlers only if a
 * listener was set before the bind.
 */
package com.elrivo.social.ui.activity.myFriendsActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.UserSummary;
import com.elrivo.social.view.CircleImg;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.ItemViewHolder>{
    /**
     * Replaced by the constructor argument; the list passed in is the one read by every bind and
     * by getItemCount.
     */
    private List<UserSummary> friends = new ArrayList<UserSummary>();
    private Context context;
    private ItemClickListener clickListener;

    public FriendsAdapter(Context context, List<UserSummary> friendsList){
        this.context = context;
        this.friends = friendsList;
    }

    /**
     * Must be called before rows are bound, since onBindViewHolder attaches handlers only when a
     * listener is present at bind time.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.friends_item, parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final UserSummary user = friends.get(position);
        holder.usernameView.setText(user.getUserNickName());
        ImageLoader.loadThumbnail(context, user.getUserImg(),holder.avatarView);
        // Four icons come from two checks: a getIfAutonym value of "1" picks the autonym_ icons,
        // and within each pair sex "2" picks the woman icon while any other sex value gets the man
        // icon.
        if (user.getIfAutonym().equals("1")){
            if (user.getUserSex().equals("2")){
                holder.sexView.setImageResource(R.mipmap.autonym_woman);
            } else {
                holder.sexView.setImageResource(R.mipmap.autonym_man);
            }
        } else {
            if (user.getUserSex().equals("2")){
                holder.sexView.setImageResource(R.mipmap.woman);
            } else {
                holder.sexView.setImageResource(R.mipmap.man);
            }
        }
        holder.yearView.setText(user.getAgeName() + " " + user.getCity());
        // For example, a count of 12 and a rate of 80 show as "愉快 12(80%)".
        holder.happyView.setText("愉快 "+ user.getHpNum() +"(" +user.getHpRate() +"%)");
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(holder.itemView, position);
                }
            });
            // Taps on the play icon report the icon view rather than the row, so a listener can
            // tell the two apart by view id.
            holder.playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(holder.playView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    clickListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the row's click handler
                    // can still fire when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * Adds to the shared list and animates only that row; position must lie between zero and the
     * list size.
     */
    public void insertItem(int position, UserSummary friendsData) {
        friends.add(position, friendsData);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        friends.remove(position);
        notifyItemRemoved(position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView usernameView;
        TextView yearView;
        TextView happyView;
        ImageView playView;
        CircleImg avatarView;
        ImageView sexView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            usernameView = (TextView) itemView.findViewById(R.id.tv_friends_username);
            yearView = (TextView) itemView.findViewById(R.id.tv_friends_year);
            happyView = (TextView) itemView.findViewById(R.id.tv_happy_friends);
            avatarView = (CircleImg) itemView.findViewById(R.id.iv_friends_userpic);
            sexView = (ImageView) itemView.findViewById(R.id.iv_friends_sex);
            playView = (ImageView) itemView.findViewById(R.id.iv_friends_play);

        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }


}
