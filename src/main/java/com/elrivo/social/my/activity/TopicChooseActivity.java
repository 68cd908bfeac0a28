/*
 * Lets the user pick one label in each of three radio groups (style, power, jobs) and submits
 * them. Labels preset by the caller arrive as intent extras topic1 to topic3. The option lists
 * come from LabelFetcher and are split by type: "2" for style, "3" for power and "1" for jobs, and
 * each group then checks its preset's position. The user's city number is looked up in a local
 * area database for the request. Tapping the right title reads the three shown labels and submits
 * them with the user's profile fields; after a successful submit and user-info refresh they go
 * back to the caller with RESULT_OK.
 */
package com.elrivo.social.my.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.bean.LabelItem;
import com.elrivo.social.bean.TopicSubmitRequest;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.db.AreaDbHelper;
import com.elrivo.social.http.ApiClient;
import com.elrivo.social.http.ApiResponse;
import com.elrivo.social.http.ResponseCallback;
import com.elrivo.social.http.error.ApiError;
import com.elrivo.social.service.ChatStatusHelper;
import com.elrivo.social.service.LabelFetcher;
import com.elrivo.social.service.WalletCallback;
import com.elrivo.social.view.MultiLineRadioGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TopicChooseActivity extends FiveBaseActivity implements MultiLineRadioGroup.OnCheckChangedListener {

    @BindView(R.id.activity_topic_choose)
    ScrollView activityTopicChoose;
    @BindView(R.id.tv_my_jobs)
    TextView tvMyJobs;
    @BindView(R.id.tv_super_power)
    TextView tvSuperPower;
    @BindView(R.id.tv_chatstyle)
    TextView tvChatstyle;
    @BindView(R.id.rg_choose_jobs)
    MultiLineRadioGroup rgChooseJobs;
    @BindView(R.id.rg_choose_power)
    MultiLineRadioGroup rgChoosePower;
    @BindView(R.id.rg_choose_style)
    MultiLineRadioGroup rgChooseStyle;
    @BindView(R.id.tv_mylabel_1)
    TextView tvMylabel1;
    @BindView(R.id.tv_mylabel_2)
    TextView tvMylabel2;
    @BindView(R.id.tv_mylabel_3)
    TextView tvMylabel3;
    @BindView(R.id.tv_label_number)
    TextView tvLabelNumber;


    private List<String> styleOptions;
    private List<String> powerOptions;
    private List<String> jobOptions;

    private UserInfo userInfo;
    private TopicSubmitRequest topicSubmit;
    /**
     * Built only after a successful submit and refresh; it carries the labels back under the same
     * keys, topic1 to topic3, that the caller used as input.
     */
    private Intent resultIntent;

    /**
     * Hold the preset labels from the intent until onRightClick overwrites them with the texts
     * shown on screen.
     */
    private String topicStyle;
    private String topicPower;
    private String topicJobs;

    /**
     * Shown as (n/3) in tvLabelNumber and never raised above 3.
     */
    private int selectedCount = 0;
    private Cursor cursor = null;
    private AreaDbHelper areaDbHelper;
    private String cityName;
    /**
     * Stays null when no area row matches; fillSubmitRequest then leaves the request's city number
     * unset.
     */
    private String cityNumber;

    private ProgressDialog progressDialog;


    @Override
    public void initView() {
        getTitleBar().setLeftImg(R.mipmap.response_goback);
        getTitleBar().setTitle(getString(R.string.mylabel));
        getTitleBar().setRightTitle("保存");
        getTitleBar().setRightTitleColor(R.color.color_6148b2);
        rgChooseStyle.setOnCheckChangedListener(this);
        rgChoosePower.setOnCheckChangedListener(this);
        rgChooseJobs.setOnCheckChangedListener(this);
        tvLabelNumber.setText("(" + selectedCount + "/3)");
    }

    @Override
    public void initData() {
        topicSubmit = new TopicSubmitRequest();
        userInfo = App.getInstance().getUserInfo();
        cityName = userInfo.getCity();
        styleOptions = new ArrayList<>();
        powerOptions = new ArrayList<>();
        jobOptions = new ArrayList<>();
        //读取传入的已有标签值
        if (getIntent().getStringExtra("topic1") != null) {
            topicStyle = getIntent().getStringExtra("topic1");
        }
        if (getIntent().getStringExtra("topic2") != null) {
            topicPower = getIntent().getStringExtra("topic2");
        }
        if (getIntent().getStringExtra("topic3") != null) {
            topicJobs = getIntent().getStringExtra("topic3");
        }
        // The dialog is dismissed in the callback whether or not data came back; with no data the
        // three groups stay empty.
        progressDialog = ProgressDialog.show(this, null, "正在获取个性标签，请稍后···");
        LabelFetcher labelFetcher = new LabelFetcher();
        labelFetcher.getLabel(new WalletCallback<ApiResponse<List<LabelItem>>>() {
            @Override
            public void onResult(ApiResponse<List<LabelItem>> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.hasData()) {
                    List<LabelItem> labelList = response.getData();
                    // The same full list is scanned once per group, and each group keeps only its
                    // own type.
                    bindStyleLabels(labelList);
                    bindPowerLabels(labelList);
                    bindJobLabels(labelList);
                }
            }
        });
        //根据城市名称查询城市编号
        queryCityNumber();
    }

    @Override
    public void onPostInit() {

    }

    private void bindJobLabels(List<LabelItem> labelList) {
        for (LabelItem label : labelList) {
            if (label.getType().equals("1")) {
                jobOptions.add(label.getName());
            }
        }
        rgChooseJobs.setChildValues(jobOptions);
        // The preset text is shown even when it is not among the fetched options.
        tvMylabel3.setText(topicJobs);
        tvMylabel3.setVisibility(View.VISIBLE);
        // Example: a preset of "B" in options [A, B, C] checks index 1; a missing or unknown
        // preset falls back to checking index 0.
        int index = indexOfValue(topicJobs, rgChooseJobs.getChildValues());
        rgChooseJobs.checkAt(index);
    }

    private void bindPowerLabels(List<LabelItem> labelList) {
        for (LabelItem label : labelList) {
            if (label.getType().equals("3")) {
                powerOptions.add(label.getName());
            }
        }
        rgChoosePower.setChildValues(powerOptions);
        tvMylabel2.setText(topicPower);
        tvMylabel2.setVisibility(View.VISIBLE);
        // Same lookup as in bindJobLabels; an unmatched preset checks the first option.
        int index = indexOfValue(topicPower, rgChoosePower.getChildValues());
        rgChoosePower.checkAt(index);
    }

    @NonNull
    private void bindStyleLabels(List<LabelItem> labelList) {
        for (LabelItem label : labelList) {
            if (label.getType().equals("2")) {
                styleOptions.add(label.getName());
            }
        }
        rgChooseStyle.setChildValues(styleOptions);
        tvMylabel1.setText(topicStyle);
        tvMylabel1.setVisibility(View.VISIBLE);
        int index = indexOfValue(topicStyle, rgChooseStyle.getChildValues());
        rgChooseStyle.checkAt(index);
    }

    /**
     * Returns the position of the first option equal to value, or 0 when none matches or the list
     * is empty; value is the argument to equals, so a null value matches nothing and gives 0.
     */
    private int indexOfValue(String value, List<String> values) {
        int index = 0;
        for (String str : values) {
            if (str.equals(value)) {
                index = values.indexOf(str);
                break;
            }
        }
        return index;
    }

    /**
     * 数据库查询City编号
     */
    private void queryCityNumber() {
        areaDbHelper = new AreaDbHelper(this);
        try {
            // The database must be created and opened before it is queried; an IOException here is
            // rethrown as an Error, which catch (Exception) blocks do not catch.
            areaDbHelper.createDatabase();
            areaDbHelper.openDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        String queryCityNumberSql = "select DISTINCT province_number,city_number from shop_area where city_name like ?";
        // Prefix match: the city name with % appended, so a stored name that only begins with
        // cityName also matches; passing it as a bound argument keeps the name out of the SQL
        // text.
        cursor = areaDbHelper.getReadableDatabase().rawQuery(queryCityNumberSql, new String[]{cityName + "%"});
        // Only the first row is read; any later matching rows are ignored.
        while (cursor.moveToNext()) {
            cityNumber = cursor.getString(cursor.getColumnIndex("city_number"));
            break;
        }
        // Cursor and helper are closed right away; only cityNumber keeps the result.
        cursor.close();
        areaDbHelper.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_choose;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 拼接submit参数
     */
    private void fillSubmitRequest() {
        topicSubmit.setUserId(userInfo.getUserId());//设置用户Id
        topicSubmit.setAccount(userInfo.getAccount());
        topicSubmit.setNickname(userInfo.getNickname());//设置发起人昵称
        if (!TextUtils.isEmpty(cityNumber)) {//设置发起人城市编号
            topicSubmit.setCityNumber(cityNumber);
        }
        topicSubmit.setAvatar(userInfo.getAvatar());//设置发起人头像地址
        topicSubmit.setGender(userInfo.getGender());//设置发起人性别
        topicSubmit.setPhone(userInfo.getPhone());//设置发起人电话
        // Joined in the fixed order style, power, jobs with commas, e.g. "A,B,C"; the values come
        // from the label texts read in onRightClick, so an empty one leaves an empty slot, e.g.
        // "A,,C".
        topicSubmit.setLabels(topicStyle + "," + topicPower + "," + topicJobs);//设置标签组
        topicSubmit.setTopicType("0");
        topicSubmit.setOrderType("0");
    }

    /**
     * 发送请求
     */
    private void submitTopics() {
        fillSubmitRequest();
        ApiClient.getInstance().submitTopic(topicSubmit, null, null, new ResponseCallback<ApiResponse>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onComplete() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {
                // The screen closes only after the submit reports success and the user-info
                // refresh then returns data; otherwise it stays open with the choices still shown.
                if (response.isSuccess()) {
                    new ChatStatusHelper().refreshUserInfo(App.getInstance().getUserId(), new WalletCallback<ApiResponse<UserInfo>>() {
                        @Override
                        public void onResult(ApiResponse<UserInfo> response) {
                            if (response.hasData()) {
                                resultIntent = new Intent();
                                resultIntent.putExtra("topic1", topicStyle);
                                resultIntent.putExtra("topic2", topicPower);
                                resultIntent.putExtra("topic3", topicJobs);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }

    @Override
    public void onCheckChanged(MultiLineRadioGroup group, int checkedId, boolean isChecked) {
        // Dispatch is by the group's view id; each group writes its first checked value into its
        // own label text.
        switch (group.getId()) {
            case R.id.rg_choose_style:
                // get(0) needs the group to report at least one checked value when this fires.
                tvMylabel1.setText(group.getCheckedValues().get(0));
                tvMylabel1.setVisibility(View.VISIBLE);
                // The counter rises on every check event in any group and stops at 3, so a second
                // pick within one group also counts; e.g. two picks in style, then one in jobs,
                // shows (3/3).
                if (selectedCount < 3) {
                    tvLabelNumber.setText("(" + (++selectedCount) + "/3)");
                }
                break;
            case R.id.rg_choose_power:
                tvMylabel2.setText(group.getCheckedValues().get(0));
                tvMylabel2.setVisibility(View.VISIBLE);
                if (selectedCount < 3) {
                    tvLabelNumber.setText("(" + (++selectedCount) + "/3)");
                }
                break;
            case R.id.rg_choose_jobs:
                tvMylabel3.setText(group.getCheckedValues().get(0));
                tvMylabel3.setVisibility(View.VISIBLE);
                if (selectedCount < 3) {
                    tvLabelNumber.setText("(" + (++selectedCount) + "/3)");
                }
                break;
        }
    }

    @Override
    protected void onLeftClick() {
        onBackPressed();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onRightClick() {
        // Submits whatever the three label texts show, so presets and user picks are treated
        // alike; the fields must be overwritten here before submitTopics reads them.
        topicStyle = tvMylabel1.getText().toString();
        topicPower = tvMylabel2.getText().toString();
        topicJobs = tvMylabel3.getText().toString();
        submitTopics();
    }
}
