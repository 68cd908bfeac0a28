/*
 * Parses a delimited string resource into province names and per-province city lists. Records are
 * split on "!!!", each record is split on "!!" into a name and a city part, and the city part is
 * split on "!". The constructor must parse the records before building the map.
 */
package com.elrivo.social.view.wheelView_city;

import android.content.Context;

import com.elrivo.social.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @des 地址选择控件数据
 */
public class ProvinceCityData {

	private String[] provinces;
	private HashMap<String, List<String>> cityMap = new HashMap<String, List<String>>();
	public String rawText;

	public ProvinceCityData(Context context) {
		rawText = context.getResources().getString(R.string.province_and_city);
		parseProvinces();
		buildCityMap();
	}

	private void parseProvinces() {
		this.provinces = rawText.split("!!!");
	}

	public ArrayList<String> getProvinces() {
		ArrayList<String> list = new ArrayList<String>();
		for (String s : this.provinces) {
			String provinceName = s.split("!!")[0];
			list.add(provinceName);
		}
		return list;
	}
	private void buildCityMap() {
		for (String s : this.provinces) {
			String provinceName = s.split("!!")[0];
			// A record without "!!" has no index 1, so this line throws
			// ArrayIndexOutOfBoundsException.
			List<String> cityList = Arrays.asList(s.split("!!")[1].split("!"));
			cityMap.put(provinceName, cityList);
		}
	}
	public ArrayList<String> getCities(String s) {
		// An unknown name gets null here, and the loop below then throws NullPointerException. A
		// known name yields a new copy of its list.
		List<String> cityList = cityMap.get(s);
		ArrayList<String> list = new ArrayList<String>();
		for (String city : cityList) {
			list.add(city);
		}
		return list;
	}
}
