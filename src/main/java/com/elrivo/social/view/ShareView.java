/*
 * Builds the share board from a ButterKnife-bound layout, labelling seven items and storing each
 * item's platform in its view tag, with a null tag for the copy-link item. setShareContent
 * supplies the activity and content that onClick reads, so it must run before any tap. onClick
 * branches on the tag to copy or share, then tells the optional listener.
 */
package com.elrivo.social.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Share board: a tap on a platform shares the web content set with setShareContent through that
 * platform; the link entry copies the address instead. Each tap is also reported to the listener
 * (with no platform for the link entry).
 */
public class ShareView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.share_layout)
    GridLayout shareLayout;
    @BindView(R.id.share_item_view_qq)
    ShareItemView shareItemQQView;
    @BindView(R.id.share_item_view_qzone)
    ShareItemView shareItemQzoneView;
    @BindView(R.id.share_item_view_wx)
    ShareItemView shareItemWXView;
    @BindView(R.id.share_item_view_wx_circle)
    ShareItemView shareItemWXCircleView;
    @BindView(R.id.share_item_view_sina)
    ShareItemView shareItemSinaView;
    @BindView(R.id.share_item_view_link)
    ShareItemView shareItemLinkView;
    @BindView(R.id.share_item_view_more)
    ShareItemView shareItemMoreView;

    /**
     * Activity given to ShareAction on a platform tap; it is set only by setShareContent.
     */
    private Activity activity;
    /**
     * Read by both branches of onClick, for sharing and for its toUrl() value, so it must be set
     * through setShareContent first.
     */
    private UMWeb shareMedia;
    private OnShareItemListener listener;

    public ShareView(@NonNull Context context) {
        this(context, null);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_share, this, true));
        initItem(shareItemQQView, "QQ", SHARE_MEDIA.QQ);
        initItem(shareItemQzoneView, "QQ空间", SHARE_MEDIA.QZONE);
        initItem(shareItemWXView, "微信", SHARE_MEDIA.WEIXIN);
        initItem(shareItemWXCircleView, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
        initItem(shareItemSinaView, "微博", SHARE_MEDIA.SINA);
        // The null platform marks the copy-link item: onClick takes the clipboard branch on a null
        // tag and reports null to the listener.
        initItem(shareItemLinkView, "复制链接", null);
        initItem(shareItemMoreView, "更多", SHARE_MEDIA.MORE);
    }

    private void initItem(ShareItemView itemView, String name, SHARE_MEDIA platform) {
        itemView.setName(name);
        itemView.setTag(platform);
        itemView.setOnClickListener(this);
    }

    public void setShareContent(Activity activity, UMWeb shareMedia) {
        this.activity = activity;
        this.shareMedia = shareMedia;
    }

    public void setOnShareItemListener(OnShareItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because initItem is the only place that registers this click listener,
        // and it always tags the item with a SHARE_MEDIA or null.
        SHARE_MEDIA platform = (SHARE_MEDIA) v.getTag();
        if (platform == null) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the content's URL on the system clipboard as plain text labelled "link", then
            // shows a short confirmation toast.
            clipboard.setPrimaryClip(ClipData.newPlainText("link", shareMedia.toUrl()));
            ToastUtils.showShort(getContext(), "链接已复制");
        } else {
            new ShareAction(activity).setPlatform(platform).withMedia(shareMedia).share();
        }
        if (listener != null) {
            // Runs after the copy or share call for both kinds of item; the copy-link tap passes
            // null instead of converting a platform.
            listener.onItemSelected(platform == null ? null : platform.toSnsPlatform());
        }
    }

    public interface OnShareItemListener {
        void onItemSelected(SnsPlatform snsPlatform);
    }
}
