/*
 * Lays out topic strings as single-choice buttons in a four-column grid, optionally followed by a
 * toggle button for other topics. Every change to the list rebuilds all the buttons from the
 * topics field. selectedIndex survives rebuilds and backs getSelectValue. Each topic button
 * handles its own clicks to move the selection. The other button is created once, re-added on each
 * rebuild, and flips an expanded state before forwarding the click to the listener set with
 * setOnClickOtherListener.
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
import com.elrivo.social.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicView extends FrameLayout implements View.OnClickListener {


    @BindView(R.id.topic_layput)
    GridLayout topicLayout;
    private List<String> topics;
    private List<Button> topicButtons;
    private Button otherButton;
    /**
     * Whether the other button shows its close icon; it flips on each click and is reset only when
     * the button is created.
     */
    private boolean expanded = false;
    private boolean showOther;
    private OnClickListener otherClickListener;

    private Context context;
    /**
     * Index into both topics and topicButtons; it is 0 by default, and 0 again after a rebuild
     * leaves it past the end.
     */
    private int selectedIndex = 0;

    public TopicView(@NonNull Context context) {
        this(context, null);
    }


    public TopicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TopicView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_topic, this);
        ButterKnife.bind(this, rootView);
        topics = new ArrayList<>();
        topicButtons = new ArrayList<>();
        createOtherButton();
    }


    public void setTopics(List<String> topics, boolean showOther) {
        // The given list is copied in, so later changes to the caller's list do not reach the
        // view. selectedIndex is kept across calls while it stays within the list.
        this.topics.clear();
        this.topics.addAll(topics);
        this.showOther = showOther;
        rebuild();
    }

    private void rebuild() {
        if (selectedIndex >= topics.size()) {
            selectedIndex = 0;
        }
        // removeAllViews also detaches the reused other button, so it can be added again below.
        topicLayout.removeAllViews();
        topicButtons.clear();
        for (int i = 0; i < topics.size(); i++) {
            addTopicButton(i);
        }
        // The other button takes the cell just after the last topic.
        if (showOther) {
            addOtherButton();
        }
    }

    /**
     * Returns "" for an empty list.
     */
    public String getLastTopic() {
        if (topics != null && !topics.isEmpty()) {
            return topics.get(topics.size() - 1);
        }
        return "";
    }

    /**
     * Every change rebuilds all buttons. The new buttons start unselected, while selectedIndex
     * keeps its value unless it is now past the end, when it becomes 0.
     */
    public void addTopic(int index, String topic) {
        topics.add(index, topic);
        rebuild();
    }

    public void removeTopic(int index) {
        topics.remove(index);
        rebuild();
    }

    private void addOtherButton() {
        // Uses the same cell arithmetic as a topic at index topics.size(). With 6 topics it goes
        // to row 1, column 2, with left and top margins because it is in neither column 0 nor row
        // 0.
        GridLayout.Spec rowSpec = GridLayout.spec(topics.size() / 4, 1f);
        GridLayout.Spec columnSpec = GridLayout.spec(topics.size() % 4, 1f);
        //使用Spec实例构造GridLayout.LayoutParams
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
        params.height = DensityUtils.dpToPx(26);
        // A width of 0 leaves the cell width to the weighted column spec.
        params.width = 0;
        params.leftMargin = topics.size() % 4 == 0 ? 0 : DensityUtils.dpToPx(5);
        params.topMargin = topics.size() / 4 == 0 ? 0 : DensityUtils.dpToPx(5);
        params.setGravity(Gravity.FILL);
        topicLayout.addView(otherButton, params);
    }

    private void addTopicButton(int index) {
        // Index i goes to row i / 4 and column i % 4, so index 9 lands in row 2, column 1.
        GridLayout.Spec rowSpec = GridLayout.spec(index / 4, 1f);
        GridLayout.Spec columnSpec = GridLayout.spec(index % 4, 1f);
        //使用Spec实例构造GridLayout.LayoutParams
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
        params.height = DensityUtils.dpToPx(26);
        params.width = 0;
        // Margins give a 5dp gap between cells only, with none along the grid's top and left
        // edges.
        params.leftMargin = index % 4 == 0 ? 0 : DensityUtils.dpToPx(5);
        params.topMargin = index / 4 == 0 ? 0 : DensityUtils.dpToPx(5);
        params.setGravity(Gravity.FILL);
        Button button = new Button(context);
        button.setText(topics.get(index));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        button.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        button.setBackgroundResource(R.drawable.btn_topic);
        // The tag carries the index so the click handler can tell which button was pressed.
        button.setTag(index);
        button.setPadding(DensityUtils.dpToPx(10),0,DensityUtils.dpToPx(10),0);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the pressed button, clears every other one and records its index in
                // selectedIndex.
                for(Button button:topicButtons){
                    if(view.getTag() == button.getTag()){
                        button.setSelected(true);
                        selectedIndex = (int) view.getTag();
                    }else{
                        button.setSelected(false);
                    }
                }
            }
        });
        // rebuild adds buttons in order, so index equals the current list size and the button's
        // place among the grid's children.
        topicButtons.add(index, button);
        topicLayout.addView(button, index, params);
    }

    public void setCheckItem(int index){
        // Marks the given button as selected, sets selectedIndex to it and clears the other
        // buttons. An index outside the list throws.
        if(topicButtons!=null && !topicButtons.isEmpty() && topicButtons.get(index) !=null ){
            selectedIndex = index;
            updateSelection();
        }
    }

    /**
     * Clears the highlight on the selected button but keeps selectedIndex, so getSelectValue still
     * returns that topic.
     */
    public void clearCheck(){
        if(topicButtons!=null && !topicButtons.isEmpty() && topicButtons.get(selectedIndex) !=null ){
            topicButtons.get(selectedIndex).setSelected(false);
        }
    }

    private void updateSelection() {
        for (Button button : topicButtons) {
            button.setSelected(selectedIndex == topicButtons.indexOf(button));
        }
    }

    /**
     * Built once from init; rebuild re-adds this same instance and never creates another.
     */
    private void createOtherButton() {
        otherButton = new Button(context);
        otherButton.setBackgroundResource(R.drawable.topic_choose);
        otherButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        otherButton.setGravity(Gravity.CENTER);
        otherButton.setText("其他");
        otherButton.setPadding(DensityUtils.dpToPx(10),0,DensityUtils.dpToPx(10),0);
        otherButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.open_topic, 0);
        otherButton.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        otherButton.setOnClickListener(this);
        otherButton.setTag("其他");
        expanded = false;
    }

    @Override
    public void onClick(View view) {
        // Of the buttons built here, only the other button is wired to this listener; topic
        // buttons use their own handlers.
        if(view.getTag().equals("其他")){
            expanded = !expanded;
            int resId = expanded ? R.mipmap.close_topic : R.mipmap.open_topic;
            otherButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            if(otherClickListener!=null){
                otherClickListener.onClick(view);
            }
        }
    }

    public void setOnClickOtherListener(OnClickListener listener){
        otherClickListener = listener;
    }


    /**
     * Returns the topic at selectedIndex even when no button is highlighted, or "" for an empty
     * list.
     */
    public String getSelectValue() {
        if(topics!=null && !topics.isEmpty()){
            return topics.get(selectedIndex);
        }
        return "";
    }
}
