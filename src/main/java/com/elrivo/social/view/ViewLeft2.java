/*
 * Shows a single-choice list of topic names read from the App's topic list, with a "不限" (any)
 * entry placed at index 0, and reports each tap to an OnLeftSelectListener. All three constructors
 * call initView, which builds the items array, inflates the layout, attaches an OptionAdapter over
 * the array and installs its click callback. The last tapped name is kept in showText, which a
 * caller reads through getShowText to label a filter header.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.model.TopicNameInfo;

import java.util.List;

public class ViewLeft2 extends RelativeLayout implements ToggleListener {

    private OnLeftSelectListener selectListener;
    private ListView listView;
    private OptionAdapter adapter;

    private String savedValue;

    private String[] items;   //话题名称，包括不限
    /**
     * Default label ("all topics"), returned by getShowText until a tap replaces it.
     */
    private String showText = "全部话题";
    private Context context;

    public ViewLeft2(Context context) {
        super(context);
        initView(context);
    }

    public ViewLeft2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewLeft2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public String getShowText() {
        return showText;
    }

    private void initView(Context context) {
        this.context = context;

        List<TopicNameInfo> topics = App.getInstance().getTopics();

        // One extra slot holds the leading "不限" entry, so item i maps to topic i - 1; three topics
        // give an array of length four.
        items = new String[topics.size() + 1];

        items[0] = "不限";

        for (int i = 1; i <= topics.size(); i++) {
            items[i] = topics.get(i - 1).getTopicName();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance2, this, true);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new OptionAdapter(context, items, R.color.color_f6f6f6, R.color.White);

        if (savedValue != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(savedValue)) {
                    adapter.setSelectionSilently(i);
                    showText = items[i];
                    break;
                }
            }
        }

        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OptionAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // showText changes only while a listener is registered, so taps made before
                // setOnSelectListener leave the label as it was.
                if (selectListener != null) {
                    showText = items[position];
                    // The topic name is passed as both text and value, because this list keeps no
                    // separate codes.
                    selectListener.onSelect(items[position],items[position]);
                }
            }
        });
    }

    public void setOnSelectListener(OnLeftSelectListener l) {
        selectListener = l;
    }

    /**
     * ToggleListener hooks have empty bodies here; the selection is delivered at tap time instead.
     */
    @Override
    public void onOn() {

    }

    @Override
    public void onOff() {

    }

    public interface OnLeftSelectListener {
        void onSelect(String text,String value);
    }

}
