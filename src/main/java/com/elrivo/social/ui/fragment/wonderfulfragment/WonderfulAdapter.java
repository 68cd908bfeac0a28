/*
 * Shows a list of OrderDetail entries in a RecyclerView. Each row has two avatars with nicknames
 * and sex icons, a title in an emoji typeface, three counters and a listen button.
 * onCreateViewHolder inflates wonderful_item and sizes its avatar area once per holder.
 * onBindViewHolder fills the row from the item at that position and attaches an ItemClickListener
 * to the listen icon. A click reports the view, the position and the item's ifListen value to
 * OnItemActionListener, then rebinds every row from the same items list the caller passed in.
 */
package com.elrivo.social.ui.fragment.wonderfulfragment;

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
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.OrderDetail;
import com.elrivo.social.utils.DensityUtils;

import java.util.List;

public class WonderfulAdapter extends RecyclerView.Adapter<WonderfulAdapter.ViewHolder> {

  private Context context;
  private List<OrderDetail> items;
  private OnItemActionListener listener;
  /**
   * Fetched once in the constructor and reused on every bind, not looked up per row.
   */
  private final Typeface typeface;

  public WonderfulAdapter(Context context, List<OrderDetail> items,OnItemActionListener listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
    typeface = App.getInstance().getEmojiTypeface();
  }

  @Override
  public WonderfulAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.wonderful_item, parent, false);
    ViewHolder holder = new ViewHolder(view);
    // The avatar area's height is half the screen width. On a 1080 px wide screen that gives a 540
    // px tall block spanning the full row width. This is set only when a holder is created, so
    // recycled rows keep it.
    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        DensityUtils.getScreenWidth(context)/2);
    holder.wonderfulAvatarLayout.setLayoutParams(linearLayoutParams);
    view.setTag(holder);
    return holder;
  }

  @Override
  public void onBindViewHolder(WonderfulAdapter.ViewHolder holder, int position) {
    OrderDetail item = items.get(position);
    holder.tvWonderfulTitle.setTypeface(typeface);
    holder.tvWonderfulTitle.setText(item.getOrderTitle());
    // A new listener is made on each bind and captures this position. A click therefore reports
    // the position the row was last bound at.
    holder.ivListenerChat.setOnClickListener(new ItemClickListener(position));
    ImageLoader.loadThumbnail(context,item.getApplyImg(),holder.ivWonderfulUserSend);
    ImageLoader.loadThumbnail(context,item.getAcceptImg(),holder.ivWonderfulUserAccept);
    holder.tvWonderfulNameSend.setText(item.getApplyNickName());
    // The leading " & " makes the accepter's name read as the second half of a pair after the
    // applicant's name.
    holder.tvWonderfulNameAccept.setText(" & " + item.getAcceptNickName());
    holder.tvGoodNumber.setText(item.getZanNum());
    holder.tvCommentNumber.setText(item.getPlNum());
    holder.tvListenerNumber.setText(item.getTtNum());
    // Only the exact string "2" selects the woman icon. Any other value, including null, gets the
    // man icon. The icon is drawn on the right side of the name.
    if ("2".equals(item.getApplySex())) {
      holder.tvWonderfulNameSend.setCompoundDrawablesWithIntrinsicBounds(null, null,ContextCompat.getDrawable(context, R.mipmap.woman),null);
    } else {
      holder.tvWonderfulNameSend.setCompoundDrawablesWithIntrinsicBounds(null, null,ContextCompat.getDrawable(context, R.mipmap.man),null);
    }
    if ("2".equals(item.getAcceptSex())) {
      holder.tvWonderfulNameAccept.setCompoundDrawablesWithIntrinsicBounds(null, null,ContextCompat.getDrawable(context, R.mipmap.woman),null);
    } else{
      holder.tvWonderfulNameAccept.setCompoundDrawablesWithIntrinsicBounds(null, null,ContextCompat.getDrawable(context, R.mipmap.man),null);
    }
    // Null, empty or "0" shows the go_listener icon. Any other value shows my_listener_blue.
    if (!TextUtils.isEmpty(item.getIfListen())&&!"0".equals(item.getIfListen())){
      holder.ivListenerChat.setImageResource(R.mipmap.my_listener_blue);
    }else{
      holder.ivListenerChat.setImageResource(R.mipmap.go_listener);
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * ButterKnife.bind fills the ten annotated fields from the inflated row. The adapter reads
   * wonderfulAvatarLayout right after construction.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.wonderful_avatar_layout)
    RelativeLayout wonderfulAvatarLayout;
    @BindView(R.id.iv_wonderful_user_send)
    ImageView ivWonderfulUserSend;
    @BindView(R.id.iv_wonderful_user_accept)
    ImageView ivWonderfulUserAccept;
    @BindView(R.id.tv_wonderful_name_send)
    TextView tvWonderfulNameSend;
    @BindView(R.id.tv_wonderful_name_accept)
    TextView tvWonderfulNameAccept;
    @BindView(R.id.tv_wonderful_title)
    TextView tvWonderfulTitle;
    @BindView(R.id.tv_listener_number)
    TextView tvListenerNumber;
    @BindView(R.id.iv_listener_chat)
    ImageView ivListenerChat;
    @BindView(R.id.tv_good_number)
    TextView tvGoodNumber;
    @BindView(R.id.tv_comment_number)
    TextView tvCommentNumber;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * An inner class, so it can reach the adapter's listener, items and notifyDataSetChanged().
   */
  class ItemClickListener implements View.OnClickListener {
    private int position;

    public ItemClickListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View view) {
      // The ifListen value is read from the shared list at click time, not at bind time.
      listener.onItemAction(view,position, items.get(position).getIfListen());
      // Runs after the callback, so every row is rebound. Any change the listener made to the
      // list, such as the ifListen value, then shows in the icons.
      notifyDataSetChanged();
    }
  }

  /**
   * Receives the clicked view, the row position and that row's ifListen string.
   */
  public interface OnItemActionListener {
    void onItemAction(View view,int position,String ifListen);
  }
}
