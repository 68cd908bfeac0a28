/*
 * Two-column region picker: the left list holds provinces from the App's data after a leading
 * "不限", and the right list holds the selected province's cities, also headed by "不限". Tapping "不限"
 * or one of the four municipalities (北京, 上海, 天津, 重庆) reports at once; tapping any other province
 * fills the city column, and a city tap then reports. Reports go to a RightSelectListener as
 * display text plus a code looked up in the province data. select() sets both columns from names
 * without calling the listener, and getShowText returns the last shown text.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.adapter.ChoiceAdapter;
import com.elrivo.social.model.ProvinceCityList;
import com.elrivo.social.view.wheelView_city.ProvinceCityData;

import java.util.ArrayList;
import java.util.List;

public class ViewRight extends LinearLayout implements ConfirmListener {

    private RightSelectListener selectListener;
    private ProvinceCityData provinceCityData;
    private ListView provinceList, cityList;
    private ArrayList<String> provinces = new ArrayList<>();
    /**
     * The list the city adapter wraps; it is cleared and refilled in place, so the adapter picks
     * up changes after notifyDataSetChanged.
     */
    private ArrayList<String> cities = new ArrayList<>();
    /**
     * Keyed by a province's position in provinces; key 0 maps to a list holding only "不限".
     */
    private SparseArray<ArrayList<String>> citiesByProvince = new SparseArray<>();//每个元素对应一个城市list
    /**
     * provinceIndex changes only in select() and drives scrolling in updateSelection, while
     * selectedProvince also follows taps and drives the code lookups.
     */
    private int provinceIndex = 0;
    private int selectedProvince = 0;
    private int selectedCity = 0;
    private ChoiceAdapter provinceAdapter, cityAdapter;
    private String showText = "来自城市";

    public ViewRight(Context context) {
        super(context);
        initView(context);
    }

    public ViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Matches the province by exact name and reloads its cities, then compares each city entry
     * with "不限" removed against the trimmed city, so an empty city matches the leading "不限" entry
     * at index 0. Nothing happens if either argument is null.
     */
    public void select(String province, String city) {

        int i;

        if(province!=null&&city!=null){
            for(i=0;i<provinces.size();i++){
                String s=provinces.get(i);
                if(s.equals(province)){
                    provinceAdapter.setSelectedPosition(i);
                    cities.clear();
                    if(i< citiesByProvince.size()){
                        cities.addAll(citiesByProvince.get(i));
                    }
                    provinceIndex=i;
                    selectedProvince=i;
                    break;
                }
            }
            for(i=0;i<cities.size();i++){
                if(cities.get(i).replace("不限","").equals(city.trim())){
                    cityAdapter.setSelectedPosition(i);
                    selectedCity=i;
                    break;
                }
            }

            updateSelection();
        }
    }

    private void initView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);

        provinceList = (ListView) findViewById(R.id.listView);
        cityList = (ListView) findViewById(R.id.listView2);

        final List<ProvinceCityList> provinceLists = App.getInstance().getProvinces();
        // Runs one step past provinceLists so that index 0 is the "不限" province and index i
        // mirrors provinceLists.get(i - 1).
        for (int i = 0; i < provinceLists.size() + 1; i++) {
            ArrayList<String> cityNames = new ArrayList<>();
            if (i == 0) {
                provinces.add("不限");
                cityNames.add("不限");
            } else {
                provinces.add(provinceLists.get(i - 1).getProvinceName());
                cityNames.add("不限");
                for (int j = 0; j < provinceLists.get(i - 1).getCityList().size(); j++) {
                    cityNames.add(provinceLists.get(i - 1).getCityList().get(j).getCityName());
                }
            }
            citiesByProvince.put(i, cityNames);
        }

        provinceAdapter = new ChoiceAdapter(context, provinces, R.color.blue_accent, R.drawable.text_popup1);
        provinceAdapter.setSelectedPositionSilently(provinceIndex);
        provinceList.setAdapter(provinceAdapter);
        provinceAdapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < citiesByProvince.size()) {
                    cities.clear();
                    // Cleared and notified before either branch, so the city column stays empty
                    // for "不限" and the municipalities.
                    cityAdapter.notifyDataSetChanged();
                    selectedProvince = position;
                    if (position == 0 || provinces.get(position).contains("北京") || provinces.get(position).contains("上海") || provinces.get(position).contains("天津") || provinces.get(position).contains("重庆")) {
                        showText = provinces.get(position);
                        String code="";
                        if(position!=0){
                            // Shifted by one for the leading "不限": position 3 reads
                            // provinceLists.get(2), and position 0 keeps the empty code.
                            code=provinceLists.get(selectedProvince-1).getProvinceCode();
                        }
                        if (selectListener != null) {
                            selectListener.onSelect(showText, code);
                        }
                    } else {
                        cities.addAll(citiesByProvince.get(position));
                        cityAdapter.notifyDataSetChanged();
                    }

                }

            }
        });

        if (provinceIndex < citiesByProvince.size()) {
            cities.addAll(citiesByProvince.get(provinceIndex));
        }
        // Created after the province click handler, which only touches cityAdapter on a tap, by
        // which time it exists.
        cityAdapter = new ChoiceAdapter(context, cities, R.color.blue_accent, R.drawable.text_popup);
        cityAdapter.setSelectedPositionSilently(selectedCity);
        cityList.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showText = cities.get(position);
                String code;
                // Province 0 has no data entry, so its only city, "不限", reports an empty code.
                if(selectedProvince==0){
                    code="";
                }else{
                    // "不限" under a real province stands for the whole province and reports the
                    // province code.
                    if("不限".equals(showText)){
                        code=provinceLists.get(selectedProvince-1).getProvinceCode();
                    }else{
                        // City lists start with "不限", so city position p maps to
                        // getCityList().get(p - 1); position 2 reads the first city after "不限", at
                        // index 1.
                        code=provinceLists.get(selectedProvince-1).getCityList().get(position-1).getCityCode();
                    }
                }

                if (selectListener != null) {
                    selectListener.onSelect(showText, code);
                }
            }
        });

        // On first build provinceIndex and selectedCity are 0, so cities is ["不限"] and showText
        // ends up as the empty string after the strip below.
        if(selectedCity<cities.size()){
            showText=cities.get(selectedCity);
        }

        if(showText.contains("不限")){
            showText=showText.replace("不限","");
        }

        updateSelection();
    }

    /**
     * Scrolls each list to its stored index; adapter selection is left unchanged.
     */
    public void updateSelection() {
        provinceList.setSelection(provinceIndex);
        cityList.setSelection(selectedCity);
    }

    public String getShowText() {
        return showText;
    }

    public void setOnSelectListener(RightSelectListener l) {
        selectListener = l;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    public interface RightSelectListener {
        /**
         * Text comes first and code second, the reverse of OnRightSelectListener.
         */
        void onSelect(String text,String code);
    }

}
