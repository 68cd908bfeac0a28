/*
 * Provides a two-wheel picker for a province and an optional city, built from the province list
 * held by App with a "不限" entry inserted at position 0. The constructor prepares the province
 * names. onFinishInflate inflates the layout, fills the wheels and attaches listeners, and the
 * province listener then refills or hides the city wheel on each new province. The getters turn
 * the wheels' selected positions back into names and codes through provinceList, which only works
 * because each wheel position matches a list position.
 */
package com.elrivo.social.view.wheelView_city;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.model.CityInfo;
import com.elrivo.social.model.ProvinceCityList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @des 城市选择控件
 */
public class CityPickerLayout extends LinearLayout {
	private WheelView provinceWheel, cityWheel;

	/**
	 * Last handled selection on each wheel. -1 means none yet, so the first selection event is
	 * always processed and a repeat of the same index is ignored.
	 */
	private int provinceIndex = -1;
	private int cityIndex = -1;
	private Context context;
	private ArrayList<String> provinceNames = new ArrayList<String>();
	private List<String> specialCityNames;
	/**
	 * Created in the constructor, so setShowCity posts visibility changes to the looper of the
	 * thread that built the view.
	 */
	private Handler handler = new Handler();
	private List<ProvinceCityList> provinceList;

	public CityPickerLayout(Context context) {
		this(context, null);
	}

	public CityPickerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadProvinceNames();
	}

	private void loadProvinceNames() {
		specialCityNames = Arrays.asList(context.getResources().getStringArray(R.array.special_citys));
		provinceList = App.getInstance().getProvinces();
		ProvinceCityList provinceBean = new ProvinceCityList();
		ArrayList<CityInfo> cityList = new ArrayList<CityInfo>();
		provinceBean.setProvinceName("不限");
		provinceBean.setCityList(cityList);
		// Inserting at 0 keeps provinceNames and provinceList aligned with the "不限" row first, so
		// a province wheel position can index provinceList directly.
		provinceList.add(0, provinceBean);
		for (int i = 0; i < provinceList.size(); i++) {
			String provinceName = provinceList.get(i).getProvinceName();
			provinceNames.add(provinceName);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The wheels exist only after this inflate. Until then provinceWheel and cityWheel are
		// null, which the getters check for.
		LayoutInflater.from(context).inflate(R.layout.layout_city_picker, this);
		
		provinceWheel = (WheelView) findViewById(R.id.province_wv);
		cityWheel = (WheelView) findViewById(R.id.city_wv);

		provinceWheel.setData(provinceNames);
		provinceWheel.setDefault(0);
		if (getCityNames(0).size() > 0) {
			ArrayList<String> firstCityNames = new ArrayList<String>();
			for (int i = 0; i < provinceList.get(0).getCityList().size(); i++) {
				String cityName = provinceList.get(0).getCityList().get(i).getCityName();
				firstCityNames.add(cityName);
			}
			cityWheel.setData(firstCityNames);
			cityWheel.setDefault(0);
		} else {
			setShowCity(false);
		}
		provinceWheel.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void onSelected(int selectedId, String selectedText) {
				if (TextUtils.isEmpty(selectedText)) {
					setShowCity(false);
				} else if (provinceIndex != selectedId) {
					provinceIndex = selectedId;
					String provinceName = provinceWheel.getSelectedText();
					if (!TextUtils.isEmpty(provinceName)) {
						if (!provinceName.equals("不限")) {
							ArrayList<String> cityNames = getCityNames(selectedId);
							int visibility = cityWheel.getVisibility();
							boolean isShow = visibility == View.VISIBLE;
							if (cityNames.size() == 0) {
								// 无下级城市时隐藏城市选择
								setShowCity(false);
							} else {
								if (!isShow) {
									setShowCity(true);
								}
								cityWheel.setData(cityNames);
								// Position 0 is the "不限" row from getCityNames, so when at least
								// one real city exists the default lands on the first actual city;
								// e.g. [不限, A, B] selects A.
								if (cityNames.size() > 1) {
									cityWheel.setDefault(1);
								} else {
									cityWheel.setDefault(0);
								}
							}
						} else {
							setShowCity(false);
						}
					} else {
						setShowCity(false);
					}
				}
			}

			@Override
			public void onScrolled(int offset, String selectedText) {
			}
		});

		cityWheel.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void onSelected(int selectedId, String selectedText) {
				if (!selectedText.equals("") && selectedText != null && cityIndex != selectedId) {
					cityIndex = selectedId;
					String cityName = cityWheel.getSelectedText();
					if (cityName != null && !cityName.equals("")) {
						Integer listSize = Integer.valueOf(cityWheel.getListSize());
						// Clamps an out-of-range position back to the last row.
						if (selectedId > listSize) {
							cityWheel.setDefault(listSize - 1);
						}
					}
				}

			}

			@Override
			public void onScrolled(int offset, String selectedText) {
			}
		});
	}

	/**
	 * Index 0 gives an empty list. Otherwise names are collected in order, stopping at the first
	 * one found in specialCityNames, or at once if that list is empty. A non-empty list gets
	 * "不限" prepended, so wheel index k is city k-1.
	 */
	private ArrayList<String> getCityNames(int selectedId) {
		ArrayList<String> cityNames = new ArrayList<String>();
		if (selectedId != 0) {
			for (int i = 0; i < provinceList.get(selectedId).getCityList().size(); i++) {
				String cityName = provinceList.get(selectedId).getCityList().get(i).getCityName();
				if (specialCityNames == null || specialCityNames.isEmpty() || specialCityNames.contains(cityName)) {
					// 特殊城市列表为空或包含该城市时，停止收集城市
					break;
				}
				cityNames.add(cityName);
			}
			if (cityNames.size() != 0) {
				cityNames.add(0, "不限");
			}
		}
		return cityNames;
	}

	/**
	 * @return 选择的省
	 */
	public String getProvince() {
		if (provinceWheel == null) {
			return null;
		}
		return provinceWheel.getSelectedText();
	}

	/***
	 * @return 选择的省code
	 */
	public String getProvinceCode() {
		if (provinceWheel == null) {
			return null;
		}
		if (provinceWheel.getSelectedText().equals("不限")) {
			return "";
		} else {
			int provinceId = provinceWheel.getSelected();
			// Works because the province wheel rows and provinceList share the same order, with
			// "不限" included at 0.
			return provinceList.get(provinceId).getProvinceCode();
		}
	}

	/**
	 * @return 选择的市code
	 */
	public String getCityCode() {
		if (cityWheel == null) {
			return null;
		}
		if (cityWheel.getSelected() == -1 || provinceWheel.getSelected() == -1) {
			return "";
		}
		// Row 0 of the city wheel is "不限", so it yields no city code here.
		if (cityWheel.getSelected() - 1 < 0) {
			return "";
		}
		if (provinceWheel.getSelectedText().equals("不限")) {
			return "";
		}
		if (cityWheel.getSelectedText().equals("不限")) {
			return provinceList.get(provinceWheel.getSelected()).getProvinceCode();
		}
		// Shifting by one undoes the prepended "不限"; e.g. row 3 maps to cityList index 2.
		// getCityNames only drops a tail of the list, so the remaining rows still match cityList
		// from its start.
		int cityId = cityWheel.getSelected() - 1;
		int provinceId = provinceWheel.getSelected();
		return provinceList.get(provinceId).getCityList().get(cityId).getCityCode();
	}

	/**
	 * @return 选择的市
	 */
	public String getCity() {
		if (cityWheel == null) {
			return null;
		}
		if (cityWheel.getSelected() == -1 || provinceWheel.getSelected() == -1) {
			return "不限";
		}
		if (cityWheel.getSelected() - 1 < 0) {
			return "不限";
		}
		// A hidden city wheel means the province has no selectable cities, so the province name is
		// returned instead. Visibility is set through a posted runnable, so a change that was just
		// requested may not show here yet.
		boolean hasCity = cityWheel.getVisibility() == View.VISIBLE;
		if (hasCity && !provinceWheel.getSelectedText().equals("不限")) {
			return cityWheel.getSelectedText();
		} else {
			return provinceWheel.getSelectedText();
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the wheel keeps its space in the layout.
	 */
	private void setShowCity(final boolean show) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cityWheel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}
}
