/*
 * Gender filter list: three fixed labels are shown through a ChoiceAdapter, and a tap reports the
 * matching value string and the label to a MiddleSelectListener. Every constructor calls initView,
 * which inflates the layout, builds the adapter and installs the click handler. The last tapped
 * label is kept for getShowText.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elrivo.social.R;
import com.elrivo.social.adapter.ChoiceAdapter;

/**
 * ListView 选择： 性别筛选
 */
public class ViewMiddle extends RelativeLayout implements ConfirmListener {

    private final String[] genders = {"不限", "男", "女"};
    /**
     * Parallel to genders by index: "不限" sends "1", "男" sends "2" and "女" sends "3".
     */
    private final String[] genderValues={"1","2","3"};
    private MiddleSelectListener selectListener;
    private ListView listView;
    private ChoiceAdapter adapter;
    /**
     * Initial label "性别" (gender), returned by getShowText until a tap replaces it.
     */
    private String showText = "性别";
    private Context context;

    private String savedValue;

    public ViewMiddle(Context context) {
        super(context);
        initView(context);
    }

    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewMiddle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public String getShowText() {
        return showText;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChoiceAdapter(context, genders, R.color.blue_accent,R.drawable.text_popup);

        if (savedValue != null) {
            for (int i = 0; i < genderValues.length; i++) {
                if (genderValues[i].equals(savedValue)) {
                    adapter.setSelectedPositionSilently(i);
                    showText = genders[i];
                    break;
                }
            }
        }

        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both showText and the callback change only while a listener is set.
                if (selectListener != null) {
                    showText = genders[position];
                    // Value first, then label, matching MiddleSelectListener's parameter order.
                    selectListener.onSelect(genderValues[position], genders[position]);
                }
            }
        });
    }

    public void setOnSelectListener(MiddleSelectListener l) {
        selectListener = l;
    }

    /**
     * ConfirmListener hooks have empty bodies; the choice is reported on the tap itself, not on
     * confirm.
     */
    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    public interface MiddleSelectListener {
        void onSelect(String value,String text);
    }

}
