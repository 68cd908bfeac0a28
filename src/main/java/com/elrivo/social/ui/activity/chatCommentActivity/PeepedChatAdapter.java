/*
 * Feeds a RecyclerView with chat messages laid out as left or right bubbles of text, image or
 * voice. getItemViewType maps each message's type and real-type strings to one of six view-type
 * codes. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * that holder from the same list entry. Image taps open BigImgActivity with the original picture,
 * voice taps play through the shared AudioRecordPlayer, and whole-row taps reach a listener
 * through the adapter's own onClick. The message list is the caller's own object; addMessage and
 * removeMessage edit it and notify the view.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.ChatMessage2;
import com.elrivo.social.ui.activity.myFiveActivity.RecordAdapter;
import com.elrivo.social.utils.AudioRecordPlayer;
import com.elrivo.social.utils.FormatUtils;
import com.elrivo.social.view.BubbleImageView;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.VoiceImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PeepedChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Optional row listener. onClick calls its onItemClick with the clicked row view and that
     * row's adapter position.
     */
    private RecordAdapter.OnRecordClickListener itemClickListener;
    private Context context;
    /**
     * Indexed by adapter position. May be null, in which case getItemCount reports zero.
     */
    private List<ChatMessage2> messages;
    /**
     * Read once in the constructor from App.getEmojiTypeface and applied to both text bubbles
     * before their text is set.
     */
    private Typeface typeface;
    /**
     * The tens digit gives the side (1 left, 2 right) and the units digit the content (1 text, 2
     * image, 3 voice), mirroring the type and realType strings decoded in getItemViewType. Code 0
     * is what unmatched messages get.
     */
    private static final int TYPE_LEFT_TXT = 11;
    private static final int TYPE_LEFT_IMG = 12;
    private static final int TYPE_LEFT_VOICE = 13;
    private static final int TYPE_RIGHT_TXT = 21;
    private static final int TYPE_RIGHT_IMG = 22;
    private static final int TYPE_RIGHT_VOICE = 23;


    // 获取View在adapter中的位置。当View被点击时需要使用
    private RecyclerView recyclerView;

    /**
     * The passed list is stored by reference, replacing the empty list created on the line before,
     * so the adapter reads whatever the caller later puts in it.
     */
    public PeepedChatAdapter(Context context, List<ChatMessage2> messages) {
        this.messages = new ArrayList<>();
        this.context = context;
        this.messages = messages;
        typeface = App.getInstance().getEmojiTypeface();
    }

    /**
     * 设置单击事件监听器(自定义)
     */
    public void setOnItemClickListener(RecordAdapter.OnRecordClickListener listener) {
        // Takes effect only for rows bound after this call, because the row click handler is
        // attached in onBindViewHolder.
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_LEFT_TXT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_peepchat_item_left, parent, false);
            holder = new LTxtViewHolder(view);
        } else if (viewType == TYPE_RIGHT_TXT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_peepchat_item_right, parent, false);
            holder = new RTxtViewHolder(view);
        } else if (viewType == TYPE_LEFT_IMG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_peepchat_item_img_left, parent, false);
            holder = new LImgViewHolder(view);
        } else if (viewType == TYPE_RIGHT_IMG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_peepchat_item_img_right, parent, false);
            holder = new RImgViewHolder(view);
        } else if (viewType == TYPE_LEFT_VOICE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_peepchat_item_voice_left, parent, false);
            holder = new LVoiceViewHolder(view);
        } else if (viewType == TYPE_RIGHT_VOICE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_peepchat_item_voice_right, parent, false);
            holder = new RVoiceViewHolder(view);
        } else {
            // 未知类型用空白 View 占位，ViewHolder 不接受 null
            holder = new UnknownViewHolder(new View(parent.getContext()));
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage2 message = messages.get(position);
        if (holder != null) {
            if (holder instanceof LTxtViewHolder) {
                String s = message.getRealContent();
                ((LTxtViewHolder) holder).tvChatItemTxtLeft.setTypeface(typeface);
                ((LTxtViewHolder) holder).tvChatItemTxtLeft.setText(s);
                ImageLoader.loadThumbnail(context, message.getFromImg(), ((LTxtViewHolder) holder).ivChatItemPicTxtLeft);
            } else if (holder instanceof RTxtViewHolder) {
                String s = message.getRealContent();
                ((RTxtViewHolder) holder).tvChatItemTxtRight.setTypeface(typeface);
                ((RTxtViewHolder) holder).tvChatItemTxtRight.setText(s);
                ImageLoader.loadThumbnail(context, message.getFromImg(), ((RTxtViewHolder) holder).ivChatItemPicTxtRight);
            } else if (holder instanceof LImgViewHolder) {
                final LImgViewHolder lImgViewHolder = (LImgViewHolder) holder;
                ImageLoader.loadThumbnail(context, message.getFromImg(), lImgViewHolder.ivChatItemPicImgLeft);
                final String s = message.getRealContent();
                lImgViewHolder.ivChatItemImgLeft.loadImage(s, R.drawable.rc_ic_bubble_left_file, R.mipmap.perch);
                // message is effectively final, so the listener can capture it. The bubble shows
                // getRealContent, but a tap passes getOriginalPic to BigImgActivity under the
                // extra key enlargeImage.
                lImgViewHolder.ivChatItemImgLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String bigImage = message.getOriginalPic();
                        Intent intent = new Intent(context, BigImgActivity.class);
                        intent.putExtra("enlargeImage", bigImage);
                        context.startActivity(intent);
                    }
                });
            } else if (holder instanceof RImgViewHolder) {
                final RImgViewHolder rImgViewHolder = (RImgViewHolder) holder;
                ImageLoader.loadThumbnail(context, message.getFromImg(), rImgViewHolder.ivChatItemPicImgRight);
                String s = message.getRealContent();
                rImgViewHolder.ivChatItemImgRight.loadImage(s, R.drawable.rc_ic_bubble_right_file, R.mipmap.perch);
                // Same as the left branch, except the right bubble drawable is used. The tap opens
                // the original picture rather than the content shown.
                rImgViewHolder.ivChatItemImgRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String bigImage = message.getOriginalPic();
                        Intent intent = new Intent(context, BigImgActivity.class);
                        intent.putExtra("enlargeImage", bigImage);
                        context.startActivity(intent);
                    }
                });
            } else if (holder instanceof LVoiceViewHolder) {
                final LVoiceViewHolder LvoiceViewHolder = (LVoiceViewHolder) holder;
                ImageLoader.loadThumbnail(context, message.getFromImg(), LvoiceViewHolder.ivChatItemPicVoiceLeft);
                final String content = message.getRealContent();
                // Side 0 makes playVoice use the left-hand animation and still frames for this
                // bubble.
                LvoiceViewHolder.ivChatItemVoiceLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playVoice(content, LvoiceViewHolder.ivChatItemVoiceLeft, 0);
                    }
                });
                // The duration is parsed as a decimal integer, so a non-numeric value throws
                // NumberFormatException. Null or empty clears the label.
                if (!TextUtils.isEmpty(message.getDuration())) {
                    LvoiceViewHolder.tvDurationzLeft.setText(FormatUtils.formatDuration(Integer.valueOf(message.getDuration())));
                } else {
                    LvoiceViewHolder.tvDurationzLeft.setText("");
                }
            } else if (holder instanceof RVoiceViewHolder) {
                final RVoiceViewHolder RvoiceViewHolder = (RVoiceViewHolder) holder;
                ImageLoader.loadThumbnail(context, message.getFromImg(), RvoiceViewHolder.ivChatItemPicVoiceRight);
                final String content = message.getRealContent();
                RvoiceViewHolder.ivChatItemVoiceRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Side 1 selects the right-hand frames. Any value other than 0 would do
                        // the same.
                        playVoice(content, RvoiceViewHolder.ivChatItemVoiceRight, 1);
                    }
                });
                // Same duration rule as the left branch. Blanking the label when no duration is
                // present keeps a recycled row from showing the previous message's duration.
                if (!TextUtils.isEmpty(message.getDuration())) {
                    RvoiceViewHolder.tvDurationRight.setText(FormatUtils.formatDuration(Integer.valueOf(message.getDuration())));
                } else {
                    RvoiceViewHolder.tvDurationRight.setText("");
                }
            }
        }

        // Only rows bound while a listener is set receive the shared handler, which is this
        // adapter's onClick.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(this);
        }

    }

    /**
     * 播放语音
     * side：0 为左侧气泡，1 为右侧气泡
     */
    private void playVoice(String content, final VoiceImageView voiceImageView, final int side) {
        if (!TextUtils.isEmpty(content)) {
            try {
                AudioRecordPlayer.getInstance().startPlay(content, new AudioRecordPlayer.PlayCallback() {
                    @Override
                    public void onPlayStop() {
                        if (side == 0) {
                            voiceImageView.stopVoice(R.mipmap.bg_listener_left_s3);
                        } else {
                            voiceImageView.stopVoice(R.mipmap.bg_listener_right_s3);
                        }
                    }

                    @Override
                    public void onPlayStart() {
                        if (side == 0) {
                            voiceImageView.playVoice(R.drawable.bg_listener_left_s);
                        } else {
                            voiceImageView.playVoice(R.drawable.bg_listener_right_s);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                if (side == 0) {
                    voiceImageView.stopVoice(R.mipmap.bg_listener_left_s3);
                } else {
                    voiceImageView.stopVoice(R.mipmap.bg_listener_right_s3);
                }
                AudioRecordPlayer.getInstance().stopPlayer();
            }
        }
    }


    /**
     * Writes the bytes to a temporary file created with prefix kurchina and suffix mp3, marked for
     * deletion when the JVM exits, then plays it with a new MediaPlayer. prepare is synchronous,
     * so this call blocks until the player is ready. An IOException while writing or preparing is
     * only printed.
     */
    private void playAudioBytes(byte[] buffer) {
        try {
            // 创建临时文件
            File mp3 = File.createTempFile("kurchina", "mp3");
            mp3.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(mp3);
            fos.write(buffer);
            fos.close();
            // 创建MediaPlayer
            MediaPlayer mPlayer = new MediaPlayer();
            mPlayer.setDataSource(new FileInputStream(mp3).getFD());
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.toString();
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions to type or bind.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage2 chatMessage = messages.get(position);
        String type = chatMessage.getType();
        if ("1".equals(type)) {
            String realType = chatMessage.getRealType();
            if ("1".equals(realType)) {
                return TYPE_LEFT_TXT;
            } else if ("2".equals(realType)) {
                return TYPE_LEFT_IMG;
            } else if ("3".equals(realType)) {
                return TYPE_LEFT_VOICE;
            }
        } else if ("2".equals(type)) {
            String realType = chatMessage.getRealType();
            if ("1".equals(realType)) {
                return TYPE_RIGHT_TXT;
            } else if ("2".equals(realType)) {
                return TYPE_RIGHT_IMG;
            } else if ("3".equals(realType)) {
                return TYPE_RIGHT_VOICE;
            }
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that onClick can map a clicked row view back to its adapter position.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        int position = recyclerView.getChildAdapterPosition(v);
        itemClickListener.onItemClick(v, position);
    }

    /**
     * ViewHolder
     */

    static class UnknownViewHolder extends RecyclerView.ViewHolder {

        /**
         * Wraps the blank placeholder created for view type 0. It binds no fields, and
         * onBindViewHolder leaves it untouched.
         */
        public UnknownViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for code 11 rows inflated from layout_peepchat_item_left. Each annotated id must
     * exist in that layout for binding to succeed.
     */
    static class LTxtViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_chat_item_pic_txt_left)
        CircleImg ivChatItemPicTxtLeft;
        @BindView(R.id.tv_chat_item_txt_left)
        TextView tvChatItemTxtLeft;
        @BindView(R.id.ll_chat_txt_left)
        LinearLayout llChatTxtLeft;

        public LTxtViewHolder(View view) {
            super(view);
            // Runs after super so the row view is already set. The returned unbinder is not kept,
            // so the fields stay bound for the holder's whole life.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for code 21 rows inflated from layout_peepchat_item_right. It is bound the same way
     * as the left text holder, using the right-side ids.
     */
    static class RTxtViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_chat_item_txt_right)
        TextView tvChatItemTxtRight;
        @BindView(R.id.iv_chat_item_pic_txt_right)
        CircleImg ivChatItemPicTxtRight;
        @BindView(R.id.ll_chat_txt_right)
        LinearLayout llChatTxtRight;

        public RTxtViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for code 12 rows. The bubble's click listener is replaced on every bind.
     */
    static class LImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_chat_item_pic_img_left)
        CircleImg ivChatItemPicImgLeft;
        @BindView(R.id.iv_chat_item_img_left)
        BubbleImageView ivChatItemImgLeft;

        public LImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for code 22 rows. The bubble's click listener is replaced on every bind.
     */
    static class RImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_chat_item_img_right)
        BubbleImageView ivChatItemImgRight;
        @BindView(R.id.iv_chat_item_pic_img_right)
        CircleImg ivChatItemPicImgRight;

        public RImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for code 13 rows. The duration label is rewritten on every bind and left blank when
     * the message has no duration.
     */
    static class LVoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_chat_item_pic_voice_left)
        CircleImg ivChatItemPicVoiceLeft;
        @BindView(R.id.iv_chat_item_voice_left)
        VoiceImageView ivChatItemVoiceLeft;
        @BindView(R.id.tv_duration_left)
        TextView tvDurationzLeft;

        public LVoiceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for code 23 rows, bound like the left voice holder but with right-side ids and
     * artwork.
     */
    static class RVoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_chat_item_voice_right)
        VoiceImageView ivChatItemVoiceRight;
        @BindView(R.id.tv_duration_right)
        TextView tvDurationRight;
        @BindView(R.id.iv_chat_item_pic_voice_right)
        CircleImg ivChatItemPicVoiceRight;

        public RVoiceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 添加一条 item 记录
     */
    public void addMessage(int position, ChatMessage2 formCache) {
        // Inserts into the caller's list and notifies only that position, so later rows shift by
        // one without a full rebind. position must lie between 0 and the current size, or List.add
        // throws IndexOutOfBoundsException. For example, with 5 messages, addMessage(5, m) appends
        // and reports an insertion at 5.
        messages.add(position, formCache);
        notifyItemInserted(position);
    }

    /**
     * 删除一条 item 记录
     */
    public void removeMessage(int position) {
        // An int argument selects List.remove by index, not by object, so position must be below
        // the current size. Rows after it move up, and their click positions follow because
        // onClick asks the RecyclerView at click time.
        messages.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Item的Click接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
