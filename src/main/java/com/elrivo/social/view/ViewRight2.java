/*
 * Province and city filter that reports a code and a display name to an OnRightSelectListener.
 * initView builds both OptionAdapters over lists this view owns, wires their click handlers and
 * finally starts loadProvinces, whose callback fills provinceData, provinces and citiesByProvince
 * in place, with "不限" at position 0 of provinces. Province taps either report immediately or
 * reveal the city column; city taps report a city or, for "不限", the whole province.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elrivo.social.R;
import com.elrivo.social.model.ProvinceCityList;
import com.elrivo.social.request.AppDataLoader;
import com.elrivo.social.request.DataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Province picker whose city column stays hidden until a province outside the special list is
 * clicked. Data arrives asynchronously through loadProvinces(), so the lists are empty until then.
 */
public class ViewRight2 extends LinearLayout implements ToggleListener {

    private OnRightSelectListener selectListener;
    private ListView provinceList, cityList;
    private ArrayList<String> provinces = new ArrayList<>();
    private LinkedList<String> cities = new LinkedList<>();
    private SparseArray<ArrayList<String>> citiesByProvince = new SparseArray<>();//每个元素对应一个城市list
    private int provinceIndex = 0;
    private int selectedProvince = 0;
    private int selectedCity = 0;
    private OptionAdapter provinceAdapter, cityAdapter;
    private String showText = "来自城市";
    /**
     * Set only when "不限" is chosen in the city column, to the enclosing province's name and code.
     */
    private String provinceName, provinceCode;

    /**
     * Province names that report directly without a city step; if the list is null or empty, every
     * province is handled that way.
     */
    private List<String> specialCities;
    /**
     * Entry i here corresponds to position i + 1 in provinces.
     */
    private List<ProvinceCityList> provinceData = new ArrayList<>();//加载到的省市list

    public ViewRight2(Context context) {
        super(context);
        initView(context);
    }

    public ViewRight2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The province must match exactly, and each city entry is compared with "不限" removed against
     * the trimmed city, so an empty city selects the leading "不限" entry. The listener is not
     * called, and before the load completes provinces is empty and nothing matches.
     */
    public void select(String province, String city) {

        int i;

        if(province!=null&&city!=null){
            for(i=0;i<provinces.size();i++){
                String s=provinces.get(i);
                if(s.equals(province)){
                    provinceAdapter.selectItem(i);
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
                    cityAdapter.selectItem(i);
                    selectedCity=i;
                    break;
                }
            }

            updateSelection();
        }
    }

    private void initView(final Context context) {
        // Read before the click handlers are installed, since the province handler consults it.
        specialCities = Arrays.asList(context.getResources().getStringArray(R.array.special_citys));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region2, this, true);

        provinceList = (ListView) findViewById(R.id.listView);
        cityList = (ListView) findViewById(R.id.listView2);
        cityList.setVisibility(GONE);

        // The adapter wraps provinces, which loadProvinces() fills in place later and then refreshes
        // with notifyDataSetChanged.
        provinceAdapter = new OptionAdapter(context, provinces, R.color.color_f6f6f6, R.color.White);
        provinceAdapter.setSelectionSilently(provinceIndex);
        provinceList.setAdapter(provinceAdapter);
        provinceAdapter.setOnItemClickListener(new OptionAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Before the load finishes citiesByProvince is empty, so taps are ignored.
                if (position < citiesByProvince.size()) {
                    cities.clear();
                    selectedProvince = position;
                    // The city list is filled before the branch, so it is ready whether or not the
                    // column is shown.
                    cities.addAll(citiesByProvince.get(position));
                    if (position == 0 || specialCities==null||specialCities.isEmpty()||specialCities.contains(provinces.get(position))) {
                        showText = provinces.get(position);
                        String code = "";
                        if(!showText.equals("不限")){
                            // Position p reads provinceData.get(p - 1) because provinces has "不限"
                            // at 0.
                            code = provinceData.get(position - 1).getProvinceCode();
                        }
                        if (selectListener != null) {
                            // Code comes first, then the name, as OnRightSelectListener declares.
                            selectListener.onSelect(code,showText);
                        }
                        cityList.setVisibility(View.GONE);
                    } else {
                        cityList.setVisibility(View.VISIBLE);
                        cityAdapter.notifyDataSetChanged();
                    }

                }

            }
        });

        if (provinceIndex < citiesByProvince.size()) {
            cities.addAll(citiesByProvince.get(provinceIndex));
        }
        cityAdapter = new OptionAdapter(context, cities,R.color.color_f6f6f6, R.color.color_f6f6f6);
        cityAdapter.setSelectionSilently(selectedCity);
        cityList.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new OptionAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                showText = cities.get(position);
                String code;

                // "不限" in the city column stands for the whole province: the report carries the
                // province code and name, or an empty code with "不限" itself when province 0 is
                // selected.
                if("不限".equals(showText)){
                    if(selectedProvince>0){
                        provinceName=provinceData.get(selectedProvince-1).getProvinceName();
                        provinceCode=provinceData.get(selectedProvince-1).getProvinceCode();
                        code=provinceCode;
                    }else{
                        code="";
                        provinceName=showText;
                    }

                    showText=provinceName;
                }else{
                    // Offset by one because each non-empty city list starts with "不限"; city
                    // position 2 reads getCityList().get(1).
                    code = provinceData.get(selectedProvince - 1).getCityList().get(position-1).getCityCode();
                }

                if (selectListener != null) {
                    selectListener.onSelect(code, showText);
                }
            }
        });

        // On first build cities is still empty, so showText keeps its default "来自城市" (from city).
        if(selectedCity<cities.size()){
            showText=cities.get(selectedCity);
        }

        if(showText.contains("不限")){
            showText=showText.replace("不限","");
        }

        updateSelection();

        // Loaded last, after both adapters exist, because onResult notifies both of them.
        loadProvinces();
    }

    private void loadProvinces() {
        new AppDataLoader().getProvince(new DataCallback<List<ProvinceCityList>>() {
            @Override
            public void onResult(List<ProvinceCityList> data) {
                provinceData.clear();
                provinceData.addAll(data);
                if(provinceData!=null){
                    // Builds keys 0 to n for n loaded provinces; key 0 and any province without
                    // cities get an empty list, and the rest get "不限" followed by the city names,
                    // while each province name is appended to provinces.
                    for (int i = 0; i < provinceData.size () + 1; i++) {
                        ArrayList<String> cityNames = new ArrayList<>();
                        if (i == 0) {
                            provinces.add("不限");
                        } else {
                            provinces.add(provinceData.get(i - 1).getProvinceName());
                            int size=provinceData.get(i - 1).getCityList().size();
                            if(size>0){
                                cityNames.add("不限");
                            }
                            for (int j = 0; j < size; j++) {
                                cityNames.add(provinceData.get(i - 1).getCityList().get(j).getCityName());
                            }
                        }
                        citiesByProvince.put(i, cityNames);
                    }
                    // Both adapters read the lists in place, so these notifications are what make
                    // the loaded data appear.
                    provinceAdapter.notifyDataSetChanged();
                    cityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Scrolls both lists to the stored indices; provinceIndex changes only through select().
     */
    public void updateSelection() {
        provinceList.setSelection(provinceIndex);
        cityList.setSelection(selectedCity);
    }

    public String getShowText() {
        return showText;
    }

    public void setOnSelectListener(OnRightSelectListener l) {
        selectListener = l;
    }

    @Override
    public void onOn() {

    }

    @Override
    public void onOff() {

    }

    public interface OnRightSelectListener {
        void onSelect(String code,String name);
    }

}
