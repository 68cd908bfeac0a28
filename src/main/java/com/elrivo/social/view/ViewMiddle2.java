/*
 * Single-choice list that shows either age ranges taken from the App's data or a fixed three-entry
 * gender list, and reports the chosen code and display name to an OnSelectListener. The mode is
 * fixed at construction: only the (Context, boolean) constructor can set useServerData, and it
 * does so before calling initView. initView then builds the parallel names and values arrays,
 * inflates the layout and wires an OptionAdapter over the names. The last tapped name is kept for
 * getShowText.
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
import com.elrivo.social.model.AgeRange;

import java.util.List;

public class ViewMiddle2 extends RelativeLayout implements ToggleListener {

    private OnSelectListener selectListener;
    private ListView listView;
    private OptionAdapter adapter;

    private String savedValue;

    /**
     * Read once by initView; the AttributeSet constructors leave it false, so views inflated from
     * XML show the fixed list.
     */
    private boolean useServerData;

    private String[] names;
    private String[] values;
    /**
     * Default label "性别" in both modes until a tap replaces it.
     */
    private String showText = "性别";
    private Context context;

    public ViewMiddle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewMiddle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The flag must be assigned before initView runs, because initView picks the data source from
     * it.
     */
    public ViewMiddle2(Context context,boolean useServerData) {
        super(context);
        this.useServerData=useServerData;
        initView(context);
    }

    public String getShowText() {
        return showText;
    }

    private void initView(Context context) {
        this.context = context;

        if(useServerData){
            List<AgeRange> ages = App.getInstance().getAges();

            // Each array gets one extra slot for the leading "不限" entry, whose code is empty; age
            // range i - 1 lands at index i, so two ranges give arrays of length three.
            names = new String[ages.size() + 1];
            values =new String[ages.size() + 1];
            names[0] = "不限";
            values[0] = "";

            for (int i = 1; i <= ages.size(); i++) {
                names[i] = ages.get(i - 1).getAgeName();
                values[i] = ages.get(i - 1).getAgeCode();
            }
        }else{
            names=new String[]{"不限","男","女"};
            // Codes pair with names by index: "不限" sends "2", "男" sends "1" and "女" sends "0".
            values=new String[]{"2","1","0"};
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance2, this, true);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new OptionAdapter(context, names, R.color.White, R.color.White);

        if (savedValue != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i].equals(savedValue)) {
                    adapter.setSelectionSilently(i);
                    showText = names[i];
                    break;
                }
            }
        }

        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OptionAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectListener != null) {
                    showText = names[position];
                    // Code comes first, then the display name, as OnSelectListener declares.
                    selectListener.onSelect(values[position],names[position]);
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener l) {
        selectListener = l;
    }

    @Override
    public void onOn() {

    }

    @Override
    public void onOff() {

    }

    public interface OnSelectListener {
        void onSelect(String code,String name);
    }

}
