/*
 * A single-choice age filter list. Labels and codes come from the app's age ranges, with a
 * no-limit entry first, and a tap passes the chosen code and label to the select listener.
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
import com.elrivo.social.adapter.ChoiceAdapter;
import com.elrivo.social.model.AgeRange;

import java.util.List;

public class ViewLeft extends RelativeLayout implements ConfirmListener {

    private ChoiceAdapter popupAdapter;
    private String selectedValue;
    private String showText = "年龄";
    private OnSelectListener selectListener;
    private ListView listView;
    /**
     * labels and values are parallel arrays: index 0 is the no-limit entry with an empty code, and
     * index i holds age range i - 1. With three ranges, both arrays hold four entries.
     */
    private String[] labels;
    private String[] values;
    public ViewLeft(Context context) {
        super(context);
        init(context);
    }

    public ViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewLeft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Returns the label last reported to the listener, or the default placeholder before any tap.
     */
    public String getShowText() {
        return showText;
    }

    private void init(Context context) {
        List<AgeRange> ages = App.getInstance().getAges();
        labels = new String[ages.size()+1];
        values = new String[ages.size()+1];
        labels[0] = "不限";
        values[0] = "";
        for(int i=1;i<=ages.size();i++){
            labels[i] = ages.get(i-1).getAgeName();
            values[i] = ages.get(i-1).getAgeCode();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        listView = (ListView) this.findViewById(R.id.listView);
        popupAdapter = new ChoiceAdapter(context, labels, R.color.blue_accent, R.drawable.text_popup);
        if (selectedValue != null) {
            for(int i = 0; i< values.length; i++) {
                if(values[i].equals(selectedValue)) {
                    popupAdapter.setSelectedPositionSilently(i);
                    showText = labels[i];
                    break;
                }
            }
        }
        listView.setAdapter(popupAdapter);
        popupAdapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // showText is updated only when a listener is set, so without one getShowText
                // keeps its earlier label.
                if(selectListener!=null) {
                    showText = labels[position];
                    selectListener.onSelect(values[position], labels[position]);
                }
            }
        });

    }


    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }


    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener{
        void onSelect(String value, String label);
    }

}
