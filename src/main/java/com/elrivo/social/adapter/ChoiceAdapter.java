/*
 * Shows a single-choice list of strings, backed by either an array or a list, as TextView rows,
 * and gives every row whose text equals the selected value a distinct background. Each row stores
 * its position in its tag. One shared click listener reads that tag, updates the selection through
 * setSelectedPosition, and then tells the optional OnItemClickListener. Selection is kept both as
 * an index and as the string value, and rows are highlighted by value, so equal strings at
 * different positions are highlighted together. setSelectedPositionSilently changes the selection
 * without asking for a redraw.
 */
package com.elrivo.social.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrivo.social.R;

import java.util.List;

public class ChoiceAdapter extends ArrayAdapter<String> {

    /**
     * Only one of itemArray and items is set, depending on which constructor ran; every lookup
     * checks the list first and then the array.
     */
    private String[] itemArray;
    private List<String> items;
    /**
     * -1 means nothing is selected; getSelectedPosition also reports -1 for an index at or past
     * the end of the data.
     */
    private int selectedPosition = -1;
    private String selectedValue = "";
    private float textSize = 15;
    private Context context;
    /**
     * Resolved once in the constructor and shared by every selected row, while the normal
     * background is looked up again on each getView.
     */
    private Drawable selectedBackground;
    private int normalBackgroundRes;
    private OnItemClickListener onItemClickListener;
    private View.OnClickListener itemClickListener;

    public ChoiceAdapter(Context context, String[] itemArray, int selectedBackgroundRes, int norBackgroundRes) {
        super(context, android.R.layout.simple_list_item_1, itemArray);
        this.context = context;
        this.itemArray = itemArray;
        this.selectedBackground = ContextCompat.getDrawable(this.context, selectedBackgroundRes);
        this.normalBackgroundRes = norBackgroundRes;
        initClickListener();
    }

    public ChoiceAdapter(Context context, List<String> items, int selectedBackgroundRes, int norBackgroundRes) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.context = context;
        this.items = items;
        this.selectedBackground = ContextCompat.getDrawable(this.context, selectedBackgroundRes);
        this.normalBackgroundRes = norBackgroundRes;
        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was written in getView, so a recycled row reports the position it was
                // last bound to rather than the one it was created for.
                selectedPosition = (int) v.getTag();
                setSelectedPosition(selectedPosition);
                if (onItemClickListener != null) {
                    // The listener runs after the selection and the redraw request, so it can read
                    // getSelectedPosition and get the tapped index.
                    onItemClickListener.onItemClick(v, selectedPosition);
                }
            }
        };

    }

    public void setSelectedPosition(int selectedPosition) {
        // An index past the end or below 0, such as -1, is ignored, with no redraw.
        if (null != items && selectedPosition >= 0 && selectedPosition < items.size()) {
            this.selectedPosition = selectedPosition;
            selectedValue = items.get(selectedPosition);
            notifyDataSetChanged();
        } else if (null != itemArray && selectedPosition >= 0 && selectedPosition < itemArray.length) {
            this.selectedPosition = selectedPosition;
            selectedValue = itemArray[selectedPosition];
            notifyDataSetChanged();
        }
    }

    /**
     * The index is stored even when it is out of range, but the value changes only for a valid
     * index; nothing redraws until the adapter is next notified.
     */
    public void setSelectedPositionSilently(int selectedPosition) {

        this.selectedPosition = selectedPosition;

        if (null != items && selectedPosition >= 0 && selectedPosition < items.size()) {
            selectedValue = items.get(selectedPosition);
        } else if (null != itemArray && selectedPosition >= 0 && selectedPosition < itemArray.length) {
            selectedValue = itemArray[selectedPosition];
        }
    }

    /**
     * Only the upper bound is checked, so a stored -1 comes back as -1. For example, with a
     * three-item array and a silently set 5, both checks fail and the method returns -1.
     */
    public int getSelectedPosition() {
        if (itemArray != null && selectedPosition < itemArray.length) {
            return selectedPosition;
        }
        if (items != null && selectedPosition < items.size()) {
            return selectedPosition;
        }
        return -1;
    }

    /**
     * Takes effect only on rows bound after the call, because no redraw is requested here.
     */
    public void setTextSize(float sp) {
        this.textSize = sp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;

        if (convertView == null) {
            // The layout root must be a TextView, because the inflated view is cast directly.
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.choose_item, parent, false);
        } else {
            textView = (TextView) convertView;
        }

        // Rewritten on every bind because views are recycled, and the click listener depends on
        // it.
        textView.setTag(position);

        String str = "";
        if (items != null) {
            if (position < items.size()) {
                str = items.get(position);
            }
        } else if (itemArray != null) {
            if (position < itemArray.length) {
                str = itemArray[position];
            }
        }

        // Any item that contains this marker text is displayed as the marker alone, but the
        // highlight check below still compares the full string.
        if (str.contains("不限")) {
            textView.setText("不限");
        } else {
            textView.setText(str);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);

        // Every branch sets a background, so a recycled row that was highlighted loses the
        // highlight when it shows another value.
        if (selectedValue != null && selectedValue.equals(str)) {
            textView.setBackgroundDrawable(selectedBackground);
        } else {
            textView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
        }

        // Set after the background, because a background drawable with its own padding can replace
        // the view's padding. The left inset is 20 pixels, not a scaled unit.
        textView.setPadding(20, 0, 0, 0);
        textView.setOnClickListener(itemClickListener);
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
