/*
 * Lists strings from either a List or an array as clickable TextView rows from choose_item2, and
 * highlights the row whose text equals the selected text. getView tags each row with its position.
 * The one shared click listener reads that tag, calls selectItem to store the position and text
 * and redraw, then forwards the click to the optional ItemClickCallback. Each constructor fills
 * only one of list and array, and lookups try list first.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrivo.social.R;

import java.util.List;

public class OptionAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * -1 means nothing selected; selectedItem, not this position, decides which row is
     * highlighted.
     */
    private int selectedPosition = -1;
    private String selectedItem = "";
    private Drawable selectedBackground;
    private int normalBackgroundRes;
    private float textSize = 15; // 默认字号
    private View.OnClickListener itemClickListener;
    private List<String> list;
    private String[] array;
    private ItemClickCallback itemClickCallback;

    public OptionAdapter(Context context, List<String> list, int selectedBackgroundRes, int normalBackgroundRes) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.context = context;
        this.list = list;
        this.selectedBackground = ContextCompat.getDrawable(this.context, selectedBackgroundRes);
        this.normalBackgroundRes = normalBackgroundRes;
        initClickListener();
    }

    public OptionAdapter(Context context, String[] array, int selectedBackgroundRes, int normalBackgroundRes) {
        super(context, android.R.layout.simple_list_item_1, array);
        this.context = context;
        this.array = array;
        this.selectedBackground = ContextCompat.getDrawable(this.context, selectedBackgroundRes);
        this.normalBackgroundRes = normalBackgroundRes;
        initClickListener();
    }

    // 初始化点击监听
    private void initClickListener() {
        this.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设置点击项为选中状态
                selectedPosition = (int) view.getTag();
                // Selecting before the callback lets the callback read the new selection through
                // getSelectedPosition.
                selectItem(selectedPosition);
                if (itemClickCallback != null) {
                    itemClickCallback.onItemClick(view, selectedPosition);
                }
            }
        };
    }

    /**
     * 设置选中项
     *
     * @param position 选中位置
     */
    public void selectItem(int position) {
        // Only the upper bound is checked; a position past the end, e.g. 5 in a three-item list,
        // changes nothing and skips the redraw.
        if (list != null && position < list.size()) {
            this.selectedPosition = position;
            this.selectedItem = list.get(position);
            notifyDataSetChanged();
        } else {
            if (array != null && position < array.length) {
                this.selectedPosition = position;
                this.selectedItem = this.array[position];
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置选中项，不调用onClick事件
     *
     * @param position 选中位置
     */
    public void setSelectionSilently(int position) {
        // Unlike selectItem, this stores the position even when it is out of range and does not
        // call notifyDataSetChanged, so the highlight appears on the next redraw.
        this.selectedPosition = position;
        if (list != null && position < list.size()) {
            this.selectedItem = list.get(position);
        } else {
            if (array != null && position < array.length) {
                this.selectedItem = this.array[position];
            }
        }
    }

    /**
     * 获取当前选中选项的position
     *
     * @return 当前选中选项的position
     */
    public int getSelectedPosition() {
        // A stored position past the end is reported as -1, e.g. 7 set silently on three items.
        if (array != null && selectedPosition < array.length) {
            return selectedPosition;
        }
        if (list != null && selectedPosition < list.size()) {
            return selectedPosition;
        }
        return -1;
    }

    /**
     * 设置字号
     *
     * @param textSize 字号
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;

        // The row layout's root is cast to TextView, so choose_item2 must have a TextView root.
        if (convertView == null) {
            view = (TextView) LayoutInflater.from(context).inflate(R.layout.choose_item2, parent, false);
        } else {
            view = (TextView) convertView;
        }
        // The tag is reset on every bind because a recycled row may have shown another position.
        view.setTag(position);
        String text = "";
        if (list != null) {
            if (position < list.size()) {
                text = list.get(position);
            }
        } else {
            if (array != null && position < array.length) {
                text = array[position];
            }
        }

        // Text containing the marker is displayed as the marker alone, while the matching below
        // still compares the full text.
        if (text.contains("不限")) {
            view.setText("不限");
        } else {
            view.setText(text);
        }
        // Comparing text instead of position means rows with equal strings are highlighted
        // together.
        if (this.selectedItem != null && this.selectedItem.equals(text)) {
            view.setBackgroundDrawable(this.selectedBackground);
        } else {
            view.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
        }
        view.setOnClickListener(itemClickListener);
        return view;
    }

    /**
     * 设置条目点击监听
     *
     * @param callback 点击事件回调
     */
    public void setOnItemClickListener(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    public interface ItemClickCallback {
        void onItemClick(View view, int position);
    }
}
