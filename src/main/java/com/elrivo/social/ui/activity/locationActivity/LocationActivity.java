/*
 * Lets the user pick a city and returns it to the caller: a popular-city grid in the list header,
 * a sorted city list with a side letter index, a search box and a location button all write into
 * tvCurrentCity. The confirm button looks that name up in the local shop_area table and returns
 * the name with province and city codes. Location comes from the app-wide LocationHelper,
 * registered in onStart and released in onStop; the first fix is cached in currentCity and reused
 * by later taps. Because the ListView has a header, list positions are adapter indexes plus one.
 */
package com.elrivo.social.ui.activity.locationActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.database.DatabaseHelper;
import com.elrivo.social.location.LocationHelper;
import com.elrivo.social.model.CityInfo;
import com.elrivo.social.request.AppDataLoader;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.PermissionHelper;
import com.elrivo.social.view.CharacterParser;
import com.elrivo.social.view.ItemComparator;
import com.elrivo.social.view.SideBar;
import com.elrivo.social.view.StringPair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationActivity extends BaseActivity implements View.OnClickListener, BDLocationListener {
    private ListView cityListView;
    private CharacterParser characterParser;
    private List<StringPair> cityList;
    /**
     * Passed by start to startActivityForResult; a confirmed choice comes back with result code 4.
     */
    public static final int REQUEST_CODE = 5000;
    /**
     * Fixed names shown in the header grid in this order; grid positions index straight into them.
     */
    private String[] hotCities =
            new String[]{"北京", "上海", "哈尔滨", "烟台", "深圳", "广州", "西安", "南京", "成都", "重庆", "天津"};
    private List<String> hotCityList;
    private List<CityInfo> cities;
    private SideBar sideBar;
    private TextView dialogText;
    private CityAdapter cityAdapter;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.activity_location)
    LinearLayout activityLocation;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.space_view)
    View spaceView;
    private Cursor cursor = null;
    private DatabaseHelper cityDbHelper;
    /**
     * Holds the latest confirm query; closed before each new query and in onDestroy.
     */
    private Cursor shopCursor = null;
    /**
     * Set only when the shop_area query finds a row; onClick returns a result only while it is
     * non-null.
     */
    private String cityCode;
    private LocationHelper locationManager;
    /**
     * City from the last location fix, null until one arrives; startLocating reuses it instead of
     * requesting again.
     */
    private String currentCity = null;
    /**
     * Non-null while a location request is pending; startLocating and stopLocating use it as the
     * in-flight flag.
     */
    private ProgressDialog progressDialog;

    /**
     * Starts this screen for a result; the caller receives result code 4 with cityName, cityCode
     * and provinceCode extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LocationActivity.class);
        ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener and default options are set up here, but a request starts only when
        // startLocating calls start().
        locationManager = ((App) getApplication()).locationHelper;
        locationManager.registerListener(this);
        locationManager.setOption(locationManager.getDefaultOption());
    }

    @Override
    protected void onStop() {
        // Unregistered before stopping so no fix is delivered to a stopped activity.
        locationManager.unregisterListener(this);
        locationManager.stop();
        super.onStop();
    }

    @Override
    public void initView() {
        // Order matters: sideBar must be assigned before toCityItems runs below, since it calls
        // sideBar.setIndexText.
        characterParser = CharacterParser.getInstance();
        baseBarTitle.setText("地区");
        baseBarRight.setText("确定");
        ivGoback.setOnClickListener(this);
        baseBarRight.setOnClickListener(this);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setBackground(null);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onLetterChanged(String s) {
                scrollToSection(s);
            }
        });
        // The database stays open for confirm queries and is closed in onDestroy.
        openCityDatabase();
        cityListView = (ListView) findViewById(R.id.country_lvcountry);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表带有头部，位置需减一
                if (i == 0) return;
                // getItem reads whichever list the adapter holds now, so after filtering this is
                // the filtered row.
                tvCurrentCity.setText(((StringPair) cityAdapter.getItem(i - 1)).getFirst());
            }
        });
        cityList = new ArrayList<>();
        cities = App.getInstance().getCities();
        cityList.addAll(toCityItems(cities));
        // Sorted before the adapter sees it, because CityAdapter takes the first row with a key
        // letter as that section's start.
        Collections.sort(cityList, new ItemComparator());
        cityAdapter = new CityAdapter(this, cityList);
        // The header is added before setAdapter, which older platform versions require.
        cityListView.addHeaderView(createHotCityHeader());
        cityListView.setAdapter(cityAdapter);
        tvLocation.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit; clearing the box passes an empty string, which restores the
                // full list.
                filterCities(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 滚动ListView到拼音包含name的第一个城市
     *
     * @param name 拼音片段
     */
    private void scrollToCity(String name) {
        int position = cityAdapter.findPositionByName(name);
        if (position != -1) {
            // The +1 skips the hot-city header row; no scroll when nothing matches.
            cityListView.setSelection(position + 1);
        }
    }

    /**
     * 滚动ListView到指定的分类的第一个对象
     *
     * @param section 分类首字母，对应getSecond().charAt(0)
     */
    private void scrollToSection(String section) {
        // section must be non-empty. getPositionForSection compares against the upper-cased first
        // character, so the letter is upper-cased too.
        int position = cityAdapter.getPositionForSection(Character.toUpperCase(section.charAt(0)));
        if (position != -1) {
            // +1 converts the adapter index to a list position past the header.
            cityListView.setSelection(position + 1);
        }
    }


    /**
     * 通过输入框的内容筛选城市列表
     *
     * @param filterStr 输入框的内容
     */
    private void filterCities(String filterStr) {
        List<StringPair> filterList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // Empty input hands cityList itself to the adapter, so the sort below reorders
            // cityList in place.
            filterList = cityList;
        } else {
            filterList.clear();
            for (StringPair cityItem : cityList) {
                String name = cityItem.getFirst();
                // A city matches if its name contains the input anywhere, ignoring case, or if its
                // spelling starts with the input; typing "sh" matches every name whose spelling
                // begins with SH.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1
                        || characterParser.getSpelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterList.add(cityItem);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterList, new ItemComparator());
        // The adapter now holds filterList.
        cityAdapter.updateCities(filterList);
    }

    /**
     * 创建并打开城市数据库
     */
    private void openCityDatabase() {
        cityDbHelper = new DatabaseHelper(this);
        try {
            // createDatabase runs before openDataBase; an IOException becomes an Error, which ends
            // the activity's setup.
            cityDbHelper.createDatabase();
            cityDbHelper.openDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
    }

    @Override
    public void initData() {
        // Pressing the keyboard action copies the trimmed search text into the chosen-city field;
        // returning false leaves the event unconsumed so default handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                tvCurrentCity.setText(etSearch.getText().toString().trim());
                return false;
            }
        });
    }

    /**
     * Replaces the city data from the server only when the response succeeds with data; cityList
     * is refilled in place, sorted, and the side index is reset inside toCityItems.
     */
    private void loadCities() {
        new AppDataLoader().getCity(new DataCallback<BaseResponse<List<CityInfo>>>() {
            @Override
            public void onResult(BaseResponse<List<CityInfo>> response) {
                if (response.isSuccessWithData()) {
                    cities = response.getData();
                    cityList.clear();
                    cityList.addAll(toCityItems(cities));
                    Collections.sort(cityList, new ItemComparator());
                    cityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 创建显示热门城市的列表头部
     */
    private View createHotCityHeader() {
        // Inflated with the list as parent but not attached, so addHeaderView gets proper layout
        // parameters.
        View view = getLayoutInflater().inflate(R.layout.location_head, cityListView, false);
        GridView gridView = (GridView) view.findViewById(R.id.gv_city_hot);
        hotCityList = new ArrayList<String>();
        for (int i = 0; i < hotCities.length; i++)
            hotCityList.add(hotCities[i]);
        gridView.setAdapter(new HotCityAdapter(hotCityList, this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid has no header, so its position indexes hotCityList directly.
                tvCurrentCity.setText(hotCityList.get(i));
            }
        });
        return view;
    }

    /**
     * 把数据源中的城市信息转换为列表项，并设置侧边栏索引
     *
     * @param cities 数据源
     */
    private List<StringPair> toCityItems(List<CityInfo> cities) {
        List<StringPair> cityItems = new ArrayList<StringPair>();
        List<String> letters = new ArrayList<String>();
        for (int i = 0; i < cities.size(); i++) {
            StringPair cityItem = new StringPair();
            cityItem.setFirst(cities.get(i).getCityName());
            cityItem.setSecond(cities.get(i).getNamePx());
            if (!letters.contains(cities.get(i).getNamePx())) letters.add(cities.get(i).getNamePx());
            cityItems.add(cityItem);
        }
        Collections.sort(letters);
        sideBar.setIndexText(letters);
        return cityItems;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:      //返回键
                finish();
                break;
            case R.id.base_bar_right: //确定按钮
                // This local shadows the currentCity field; it holds whatever tvCurrentCity shows.
                String currentCity = tvCurrentCity.getText().toString();
                Intent intent = new Intent();
                // The placeholder text means nothing was chosen; the intent then carries an empty
                // city, but cityCode alone decides whether a result is returned.
                if ("未选择城市".equals(currentCity)) {
                    intent.putExtra("city", "");
                } else {
                    // The trailing % makes a prefix match on city_name; only the first row
                    // returned is read.
                    String sql = "select DISTINCT province_number,city_number from shop_area where city_name like ?";
                    if (shopCursor != null) shopCursor.close();
                    shopCursor = cityDbHelper.getReadableDatabase().rawQuery(sql, new String[]{currentCity + "%"});
                    if (shopCursor.moveToNext()) {
                        intent.putExtra("provinceCode", shopCursor.getString(shopCursor.getColumnIndex("province_number")));
                        cityCode = shopCursor.getString(shopCursor.getColumnIndex("city_number"));
                    }
                    intent.putExtra("cityName", currentCity);
                    intent.putExtra("cityCode", cityCode);
                }
                // Result code 4 with the intent is returned only once a code has been found;
                // otherwise a toast asks for a valid city and the screen stays open.
                if (cityCode != null) {
                    setResult(4, intent);
                    finish();
                } else {
                    Toast.makeText(context, "请选择正确的城市信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_location: //定位
                // startLocating runs here only when the helper returns true; otherwise
                // onRequestPermissionsResult starts it when request code 0 reports a grant.
                if (PermissionHelper.getInstance().checkAndRequestAll(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))
                    startLocating();
                break;
            default:
                break;
        }
    }

    private void startLocating() {
        // Ignores taps while a request is pending, so only one dialog and one request exist at a
        // time.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (currentCity == null) {
                progressDialog = ProgressDialog.show(this, "", "正在定位···");
                locationManager.start();
            } else {
                // A cached fix is shown directly without a new request.
                tvCurrentCity.setText(currentCity);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stops any pending request and closes without setting a result.
        stopLocating();
        finish();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stopped first so the dialog is dismissed for failed fixes too.
        stopLocating();
        DebugLog.debug("===" + location.getLocType());
        // Server errors and results without a city leave currentCity untouched. Otherwise
        // currentCity takes whatever getCity() returns.
        if (location == null || location.getLocType() == BDLocation.TypeServerError
                || TextUtils.isEmpty(location.getCity())) {
            return;
        }
        currentCity = location.getCity();
        // Needs currentCity set first, since the posted runnable reads the field when it runs.
        showCurrentCity();
        DebugLog.debug("===" + location.getCity());
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nlocType : ");// 定位类型
        sb.append(location.getLocType());
        sb.append("\nlocType description : ");// *****对应的定位类型说明*****
        sb.append(location.getLocTypeDescription());
        sb.append("\nlatitude : ");// 纬度
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");// 经度
        sb.append(location.getLongitude());
        sb.append("\nradius : ");// 半径
        sb.append(location.getRadius());
        sb.append("\nCountryCode : ");// 国家码
        sb.append(location.getCountryCode());
        sb.append("\nCountry : ");// 国家名称
        sb.append(location.getCountry());
        sb.append("\ncitycode : ");// 城市编码
        sb.append(location.getCityCode());
        sb.append("\ncity : ");// 城市
        sb.append(location.getCity());
        sb.append("\nDistrict : ");// 区
        sb.append(location.getDistrict());
        sb.append("\nStreet : ");// 街道
        sb.append(location.getStreet());
        sb.append("\naddr : ");// 地址信息
        sb.append(location.getAddrStr());
        sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
        sb.append(location.getUserIndoorState());
        sb.append("\nDirection(not all devices have value): ");
        sb.append(location.getDirection());// 方向
        sb.append("\nlocationdescribe: ");
        sb.append(location.getLocationDescribe());// 位置语义化信息
        sb.append("\nPoi: ");// POI信息
        if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
            for (int i = 0; i < location.getPoiList().size(); i++) {
                Poi poi = location.getPoiList().get(i);
                sb.append(poi.getName() + ";");
            }
        }
        if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());// 速度 单位：km/h
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());// 卫星数目
            sb.append("\nheight : ");
            sb.append(location.getAltitude());// 海拔高度 单位：米
            sb.append("\ngps status : ");
            sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
            if (location.hasAltitude()) {// *****如果当前定位结果包含海拔信息，就会返回*****
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
            }
            sb.append("\noperationers : ");// 运营商信息
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
    }

    /**
     * Required by BDLocationListener; hotspot messages are ignored.
     */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }

    /**
     * The text is set through tvCurrentCity.post, so setText runs on the UI thread whichever
     * thread delivered the fix; the extra thread only performs the post.
     */
    private void showCurrentCity() {
        try {
            if (tvCurrentCity != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        tvCurrentCity.post(new Runnable() {
                            @Override
                            public void run() {
                                tvCurrentCity.setText(currentCity);
                            }
                        });
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void stopLocating() {
        // Does nothing unless the dialog is showing, so repeated calls are harmless. Nulling the
        // dialog lets startLocating start a new request.
        if (progressDialog != null && progressDialog.isShowing()) {
            // The helper is stopped before the dialog goes away, so no further fix arrives for
            // this request.
            locationManager.stop();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLog.debug(requestCode + "onRequest==" + PermissionHelper.getInstance().isGranted(grantResults));
        // Only request code 0 with granted results starts location; any other outcome falls
        // through to the hint or dialog.
        if (requestCode == 0 && PermissionHelper.getInstance().isGranted(grantResults)) {
            startLocating();
        } else {
            // Only the first permission is examined; the loop breaks after index 0.
            for (int i = 0; i < permissions.length; i++) {
                if (i == 0) {
                    // If a rationale is due, show a hint; otherwise show the helper's dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        showToast("需要定位权限才能定位当前城市");
                    } else {
                        PermissionHelper.getInstance().showPermissionDialog(this);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cursors are closed before the database helper so neither outlives the open database.
        if (cursor != null) cursor.close();
        if (shopCursor != null) shopCursor.close();
        cursor = null;
        shopCursor = null;
        if (cityDbHelper != null) cityDbHelper.close();
    }
}
