/*
 * Fills a comment list one row at a time from a shared List of CommentInfo. getView inflates
 * commentor_item only when no recycled row is offered and keeps a ViewHolder in the row's tag. It
 * then writes the avatar through ImageLoader.loadThumbnail, the nickname, a relative time from
 * TimeFormatter.formatTimeAgo and the text. Because the list is shared, the adapter sees the
 * caller's changes once notifyDataSetChanged runs.
 */
package com.elrivo.social.ui.activity.commentActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.CommentInfo;
import com.elrivo.social.utils.TimeFormatter;
import com.elrivo.social.view.CircleImg;

import java.util.List;

/**
 * List adapter for the comments of one order: avatar, nickname, time and text per row. The list
 * is the caller's and is refilled in place before notifyDataSetChanged.
 */
public class CommentorAdapter extends BaseAdapter {

    private Context context;
    private List<CommentInfo> comments;

    public CommentorAdapter(Context context, List<CommentInfo> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem and getView index the list directly, so the
        // list widget only calls them for positions below a nonzero count.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow places in the list, not comments, and
        // shift when the list is refilled in place.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list view attaches the returned row itself; the
            // parent is passed only for layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.commentor_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its ViewHolder in the tag from the branch above, and
            // all four views are rewritten below, so nothing from the row's previous comment stays
            // on screen.
            holder = (ViewHolder) convertView.getTag();
        }
        CommentInfo comment = comments.get(position);
        ImageLoader.loadThumbnail(context, comment.getUserImg(), holder.ivCommentorPic);
        holder.tvCommentorName.setText(comment.getUserNickName());
        holder.tvCommentorTime.setText(TimeFormatter.formatTimeAgo(comment.getCreateTime()));
        holder.tvCommentorContent.setText(comment.getContent());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_commentor_pic)
        CircleImg ivCommentorPic;
        @BindView(R.id.tv_commentor_name)
        TextView tvCommentorName;
        @BindView(R.id.tv_commentor_time)
        TextView tvCommentorTime;
        @BindView(R.id.tv_commentor_content)
        TextView tvCommentorContent;

        ViewHolder(View view) {
            // Fills the four @BindView fields from the row view; every one of the four ids must
            // exist in commentor_item, or binding throws.
            ButterKnife.bind(this, view);
        }
    }
}
