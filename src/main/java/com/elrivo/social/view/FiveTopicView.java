/*
 * Shows topic strings as buttons in a three-column grid, optionally followed by a shared "其他"
 * button, and tracks one selected topic. Any change to the topic list rebuilds the whole grid
 * through refreshTopics. That rebuild creates new topic buttons but re-adds the same otherButton
 * instance. A topic click first notifies the OnTopicClickListener, then recolours all buttons and
 * records selectedIndex, which getSelectValue uses to return the chosen string. The other button
 * only toggles its arrow icon and forwards its click.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题view
 * 每行三个+其他按钮
 */
public class FiveTopicView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.topic_layput)
    GridLayout topicLayout;
    private boolean showOtherButton;
    private List<String> topics;
    private OnTopicClickListener checkBoxListener;
    private Context context;
    private View.OnClickListener otherClickListener;
    private Button otherButton;
    // 其他按钮的状态
    private boolean otherExpanded = false;
    private List<Button> topicButtons;
    // 当前选中项的索引
    private int selectedIndex = 0;

    public FiveTopicView(@NonNull Context context) {
        this(context, null);
    }

    public FiveTopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveTopicView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout to this FrameLayout. ButterKnife
        // then fills topicLayout, which every later method relies on.
        View view = LayoutInflater.from(context).inflate(R.layout.view_topic, this);
        ButterKnife.bind(this, view);
        topics = new ArrayList<>();
        topicButtons = new ArrayList<>();
        initOtherButton();
        topicLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 初始化话题数据
     *
     * @param list
     * @param showOtherButton 是否需要其他按钮； 在最后一个可选项显示
     */
    public void setTopics(List<String> list, boolean showOtherButton) {
        topics.clear();
        // The elements are copied into topics, so later changes to the caller's list do not reach
        // the grid.
        topics.addAll(list);
        this.showOtherButton = showOtherButton;
        refreshTopics();
    }

    /**
     * 刷新话题列表
     */
    private void refreshTopics() {
        // Removing all views also detaches the shared otherButton. This must happen before
        // addOtherButton adds it again, because a view can have only one parent.
        topicLayout.removeAllViews();
        topicButtons.clear();
        for (int i = 0; i < topics.size(); i++) {
            addTopicButton(i);
        }
        if (showOtherButton) {
            /**
             * 添加其他按钮
             */
            addOtherButton();
        }
    }

    /**
     * 获取最后一个
     *
     * @return
     */
    public String getLastTopic() {
        if (topics != null && !topics.isEmpty()) {
            // Returns an empty string rather than failing when there are no topics.
            return topics.get(topics.size() - 1);
        }
        return "";
    }

    /**
     * 增加话题
     *
     * @param index
     * @param topic
     */
    public void addTopic(int index, String topic) {
        // Follows List.add rules, so index may range from 0 to the current size.
        topics.add(index, topic);
        refreshTopics();
    }

    /**
     * 删除话题
     *
     * @param index
     */
    public void removeTopic(int index) {
        topics.remove(index);
        refreshTopics();
    }


    /**
     * 添加其他按钮
     */
    private void addOtherButton() {
        // The other button takes the cell right after the last topic; e.g. with 5 topics it goes
        // to row 1, column 2, with both a left and a top margin.
        GridLayout.Spec specRow = GridLayout.spec(topics.size() / 3, 1f);
        GridLayout.Spec specCol = GridLayout.spec(topics.size() % 3, 1f);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(specRow, specCol);
        layoutParams.height = DensityUtil.dp2px(26f);
        layoutParams.width = 0;
        layoutParams.leftMargin = topics.size() % 3 != 0 ? DensityUtil.dp2px(7f) : 0;
        layoutParams.topMargin = topics.size() / 3 != 0 ? DensityUtil.dp2px(10f) : 0;
        layoutParams.setGravity(Gravity.FILL);
        topicLayout.addView(otherButton, layoutParams);
    }

    /**
     * 添加话题按钮
     *
     * @param index 索引
     */
    void addTopicButton(final int index) {
        // Index i maps to row i/3 and column i%3; weight 1 with width 0 splits each row into equal
        // columns. The left margin applies only to columns 1 and 2 and the top margin only from
        // row 1 on; e.g. index 4 sits at row 1, column 1 with both margins.
        GridLayout.Spec specRow = GridLayout.spec(index / 3, 1f);
        GridLayout.Spec specCol = GridLayout.spec(index % 3, 1f);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(specRow, specCol);
        layoutParams.height = DensityUtil.dp2px(26f);
        layoutParams.width = 0;
        layoutParams.leftMargin = index % 3 != 0 ? DensityUtil.dp2px(7f) : 0;
        layoutParams.topMargin = index / 3 != 0 ? DensityUtil.dp2px(10f) : 0;
        layoutParams.setGravity(Gravity.FILL);
        button = new Button(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Only the first button starts in the highlight colour, matching the initial selectedIndex
        // of 0, though it is not marked as selected.
        if (index == 0) {
            button.setTextColor(ContextCompat.getColor(context, R.color.color_6148b2));
        } else {
            button.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }
        button.setText(topics.get(index));
        button.setBackgroundResource(R.drawable.btn_topic);
        // The tag carries the button's index; the click handler compares tags to find the pressed
        // button and casts the tag back to int for selectedIndex.
        button.setTag(index);
        button.setPadding(DensityUtil.dp2px(10f), 0, DensityUtil.dp2px(10f), 0);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxListener != null) {
                    // The listener runs before the selection changes, so getSelectValue called
                    // inside the callback still returns the previous topic.
                    checkBoxListener.onTopicClick();
                }
                // 更新选中状态
                // 取消其他按钮选中状态
                for (Button button : topicButtons) {
                    if (v.getTag() == button.getTag()) {
                        button.setSelected(true);
                        button.setTextColor(ContextCompat.getColor(context, R.color.color_6148b2));
                        selectedIndex = (int) v.getTag();
                    } else {
                        button.setSelected(false);
                        button.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    }
                }
            }
        });
        // Buttons are added in index order, so a button's list position matches its tag and its
        // grid cell.
        topicButtons.add(index, button);
        topicLayout.addView(button, index, layoutParams);
    }

    public void setCheckItem(int index) {
        if (topicButtons != null && !topicButtons.isEmpty()) {
            // Only marks the button as selected; selectedIndex and text colours stay unchanged.
            // The index must lie within the button list.
            if (topicButtons.get(index) != null) {
                topicButtons.get(index).setSelected(true);
            }
        }

    }

    public void clearSelection() {
        if (topicButtons != null && !topicButtons.isEmpty()) {
            // Clears only the button at selectedIndex; selectedIndex itself is kept.
            if (topicButtons.get(selectedIndex) != null) {
                topicButtons.get(selectedIndex).setSelected(false);
            }
        }
    }

    private void updateSelection() {
        for (Button button : topicButtons) {
            // indexOf gives each button's position, so only the button at selectedIndex ends up
            // selected.
            button.setSelected(selectedIndex == topicButtons.indexOf(button));
        }
    }

    /**
     * 初始化其他状态按钮显示
     */
    private void initOtherButton() {
        otherButton = new Button(context);
        otherButton.setBackgroundResource(R.drawable.topic_choose);
        otherButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        otherButton.setGravity(Gravity.CENTER);
        otherButton.setText("其他");
        otherButton.setPadding(DensityUtil.dp2px(10f), 0, DensityUtil.dp2px(10f), 0);
        otherButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.open_topic, 0);
        otherButton.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        otherButton.setOnClickListener(this);
        // onClick checks this string tag to tell the other button apart.
        otherButton.setTag("其他");
        otherExpanded = false;
    }

    @Override
    public void onClick(View v) {
        // Only the other button uses this view as its click listener. Each click flips
        // otherExpanded and swaps the arrow icon before forwarding to otherClickListener.
        if (v.getTag().equals("其他")) {
            otherExpanded = !otherExpanded;
            int iconRes = otherExpanded ? R.mipmap.close_topic : R.mipmap.open_topic;
            otherButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
            if (otherClickListener != null) {
                otherClickListener.onClick(v);
            }
        }
    }

    public interface OnTopicClickListener {
        // 点击条目事件回调
        void onTopicClick();
    }

    public void setOnClickcheckBoxListener(OnTopicClickListener listener) {
        checkBoxListener = listener;
    }

    public void setOnClickOtherListener(View.OnClickListener listener) {
        otherClickListener = listener;
    }


    /**
     * Holds the most recently created topic button; the loop variable inside the click handler
     * shadows it.
     */
    private Button button;

    /**
     * 拿当前选中的topic 值
     *
     * @return
     */
    public String getSelectValue() {
        if (topics != null && !topics.isEmpty()) {
            // selectedIndex must still be a valid position in topics.
            return topics.get(selectedIndex);
        }
        return "";
    }
}
