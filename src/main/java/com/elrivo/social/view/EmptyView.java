/*
 * Shows an empty-state message with an icon drawn above the text, using a layout inflated into
 * this view. setType picks one of four preset message-and-icon pairs and applies them through
 * setContent and setIcon, which can also be called on their own.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.social.R;

public class EmptyView extends LinearLayout {

    public final static int TYPE_RECORD = 0;
    public final static int TYPE_MSG = 1;
    public final static int TYPE_FRIEND = 2;
    public final static int TYPE_COMMENT = 3;

    /**
     * Indexed by the TYPE_ constants, so their values 0 to 3 must stay in the same order as these
     * icons.
     */
    private int[] iconResIds = new int[]{R.mipmap.icon_empty_record, R.mipmap.icon_empty_msg,
            R.mipmap.icon_empty_friend, R.mipmap.icon_empty_comment};

    private TextView emptyText;
    private int iconRes;
    private String content = "";

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);

        emptyText = (TextView) findViewById(R.id.tv_empty);
    }

    public void setType(int type) {
        // A type outside 0 to 3 matches no case. The last content and icon, initially an empty
        // string and 0, are then applied again.
        switch (type) {
            case TYPE_RECORD:
                content = "暂无记录";
                iconRes = iconResIds[TYPE_RECORD];
                break;

            case TYPE_MSG:
                content = "暂无消息";
                iconRes = iconResIds[TYPE_MSG];
                break;

            case TYPE_FRIEND:
                content = "您还没有好友，去添加吧！";
                iconRes = iconResIds[TYPE_FRIEND];
                break;

            case TYPE_COMMENT:
                content = "暂无评论，抢个沙发吧！";
                iconRes = iconResIds[TYPE_COMMENT];
                break;
        }

        setContent(content);
        setIcon(iconRes);
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
        // The icon goes in the top slot; a resource id of 0 leaves that slot without a drawable.
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    public void setContent(String content) {
        this.content = content;
        emptyText.setText(content);
    }

}
