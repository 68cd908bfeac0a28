/*
 * Lets the user pick one label in each of three groups, shows the picks in three preview texts and
 * saves them to the profile as one topic string. initData reads the current topics from the
 * "topic1", "topic2" and "topic3" extras, requests the label list behind a progress dialog and
 * looks up the city number in the local area database. When the list arrives, each setup method
 * fills one group by label type and checks the entry matching the current topic. Saving reads the
 * previews, sends a profile update, refreshes the user info and only then returns the topics under
 * the same keys with RESULT_OK.
 */
package com.elrivo.social.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.database.DatabaseHelper;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.LabelInfo;
import com.elrivo.social.model.ProfileUpdate;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.AppDataLoader;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.view.MultiLineRadioGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TopicChooseActivity extends BaseActivity implements View.OnClickListener, MultiLineRadioGroup.OnCheckChangedListener {

    @BindView(R.id.activity_topic_choose)
    ScrollView activityTopicChoose;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.tv_chatstyle)
    TextView tvChatstyle;
    @BindView(R.id.tv_super_power)
    TextView tvSuperPower;
    @BindView(R.id.tv_my_jobs)
    TextView tvMyJobs;
    @BindView(R.id.tv_label_save)
    TextView tvLabelSave;
    @BindView(R.id.tv_mylabel)
    TextView tvMylabel;
    @BindView(R.id.tv_label_title)
    TextView tvLabelTitle;
    @BindView(R.id.tv_mylabel_1)
    TextView tvMylabel1;
    @BindView(R.id.tv_mylabel_2)
    TextView tvMylabel2;
    @BindView(R.id.tv_mylabel_3)
    TextView tvMylabel3;
    @BindView(R.id.tv_label_number)
    TextView tvLabelNumber;
    @BindView(R.id.rg_choose_style)
    MultiLineRadioGroup rgChooseStyle;
    @BindView(R.id.rg_choose_power)
    MultiLineRadioGroup rgChoosePower;
    @BindView(R.id.rg_choose_jobs)
    MultiLineRadioGroup rgChooseJobs;

    /**
     * Filled from the label response and handed to the radio groups: type "2" goes to style, "3"
     * to power and "1" to jobs.
     */
    private List<String> styleValues, powerValues, jobValues;
    /**
     * Counts check events for the "(n/3)" text; it is capped at 3 and never lowered.
     */
    private int selectedCount = 0;
    private Intent resultIntent;
    private String styleTopic, powerTopic, jobTopic;
    /**
     * Created once in initData and refilled on every save.
     */
    private ProfileUpdate labelRequest;
    /**
     * Stays null when no area row matches the city name, and the save request then gets no city.
     */
    private String cityNumber;
    private String cityName;
    private ChatUserInfo userInfo;
    private DatabaseHelper areaDatabase;
    private Cursor areaCursor = null;
    private ProgressDialog loadingDialog;

    @Override
    public int getLayoutId() {

        return R.layout.activity_topic_choose;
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
    public void initView() {

        ivGoback.setOnClickListener(this);
        tvLabelSave.setOnClickListener(this);
        rgChooseStyle.setOnCheckChangedListener(this);
        rgChoosePower.setOnCheckChangedListener(this);
        rgChooseJobs.setOnCheckChangedListener(this);
        // Shows the starting count, "(0/3)" on a new screen.
        tvLabelNumber.setText("(" + selectedCount + "/3)");
    }

    @Override
    public void initData() {
        labelRequest = new ProfileUpdate();
        // The cached user detail supplies the city for the area lookup and the profile fields
        // copied into the save request.
        userInfo = App.getInstance().getUserDetail();
        cityName = userInfo.getCity();
        styleValues = new ArrayList<>();
        powerValues = new ArrayList<>();
        jobValues = new ArrayList<>();
        // A missing extra leaves that topic null.
        if (getIntent().getStringExtra("topic1") != null) {
            styleTopic = getIntent().getStringExtra("topic1");
        }
        if (getIntent().getStringExtra("topic2") != null) {
            powerTopic = getIntent().getStringExtra("topic2");
        }
        if (getIntent().getStringExtra("topic3") != null) {
            jobTopic = getIntent().getStringExtra("topic3");
        }

        // The dialog is dismissed in the callback before the response is checked, so it also
        // closes on a failed response.
        loadingDialog = ProgressDialog.show(this, null, "正在获取个性标签，请稍后···");
        new AppDataLoader().getLabel(new DataCallback<ApiResponse<List<LabelInfo>>>() {
            @Override
            public void onResult(ApiResponse<List<LabelInfo>> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On a failed or empty response the groups stay empty and the previews keep the
                // text they started with.
                if (response.isSuccessWithData()) {
                    List<LabelInfo> labelList = response.getData();
                    setupStyleLabels(labelList);
                    setupPowerLabels(labelList);
                    setupJobLabels(labelList);
                }
            }
        });

        loadCityNumber();
    }

    private void setupJobLabels(List<LabelInfo> labelList) {
        for (LabelInfo labelInfo : labelList) {
            String labelType = labelInfo.getLabelType();
            // Type "1" marks job labels; the other two setup methods filter "3" and "2" the same
            // way.
            if (labelType.equals("1")) {
                jobValues.add(labelInfo.getLabelName());
            }
        }
        rgChooseJobs.setChildValues(jobValues);
        tvMylabel3.setText(jobTopic);
        tvMylabel3.setVisibility(View.VISIBLE);
        // If the incoming topic is not in the list, indexOfValue gives 0 and the first entry is
        // checked.
        int index = indexOfValue(jobTopic, rgChooseJobs.getChildValues());
        rgChooseJobs.setCheckedIndex(index);
    }

    private void setupPowerLabels(List<LabelInfo> labelList) {
        for (LabelInfo labelInfo : labelList) {
            String labelType = labelInfo.getLabelType();
            if (labelType.equals("3")) {
                powerValues.add(labelInfo.getLabelName());
            }
        }
        rgChoosePower.setChildValues(powerValues);
        tvMylabel2.setText(powerTopic);
        tvMylabel2.setVisibility(View.VISIBLE);
        int index = indexOfValue(powerTopic, rgChoosePower.getChildValues());
        rgChoosePower.setCheckedIndex(index);
    }

    @NonNull
    private void setupStyleLabels(List<LabelInfo> labelList) {
        for (LabelInfo labelInfo : labelList) {
            String labelType = labelInfo.getLabelType();
            if (labelType.equals("2")) {
                styleValues.add(labelInfo.getLabelName());
            }
        }
        rgChooseStyle.setChildValues(styleValues);
        tvMylabel1.setText(styleTopic);
        tvMylabel1.setVisibility(View.VISIBLE);
        int index = indexOfValue(styleTopic, rgChooseStyle.getChildValues());
        rgChooseStyle.setCheckedIndex(index);
    }

    /**
     * Returns the position of the first entry equal to value, or 0 when nothing matches or the
     * list is empty. Example: "b" in [a, b, c] gives 1, and null gives 0 because equals(null) is
     * false.
     */
    private int indexOfValue(String value, List<String> childValues) {
        int currentIndex = 0;
        for (String styleValue : childValues) {
            if (styleValue.equals(value)) {
                currentIndex = childValues.indexOf(styleValue);
                break;
            }
        }
        return currentIndex;
    }

    private void loadCityNumber() {
        // 判断当前地区库
        areaDatabase = new DatabaseHelper(this);
        try {
            // Failure to prepare the area database throws an Error instead of going on without a
            // city number.
            areaDatabase.createDatabase();
            areaDatabase.openDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        String sql = "select DISTINCT province_number,city_number from shop_area where city_name like ?";
        SQLiteDatabase db = areaDatabase.getReadableDatabase();
        // The trailing "%" makes this a prefix match, so every area whose city_name starts with
        // the user's city matches; only the first row's city_number is kept.
        areaCursor = db.rawQuery(sql, new String[]{cityName + "%"});
        if (areaCursor.moveToNext()) {
            cityNumber = areaCursor.getString(areaCursor.getColumnIndex("city_number"));
        }
        // Cursor and helper are closed here, so the database stays open only for this lookup.
        areaCursor.close();
        areaDatabase.close();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller gets the default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.tv_label_save:
                // Topics come from the preview texts, so a group left untouched saves the topic
                // the screen was opened with.
                styleTopic = tvMylabel1.getText().toString();
                powerTopic = tvMylabel2.getText().toString();
                jobTopic = tvMylabel3.getText().toString();
                saveLabels();
                break;
            default:
                break;
        }
    }

    private void fillLabelRequest() {
        // 个性标签(标签)提交信息

        labelRequest.setUserNickName(userInfo.getUserNickName());
        // Copies the cached user's current fields into the request so the update sends them
        // unchanged alongside the new topics.
        labelRequest.setSex(userInfo.getSex());
        labelRequest.setAge(userInfo.getAge());
        if (!TextUtils.isEmpty(cityNumber)) {
            labelRequest.setCity(cityNumber);
        }
        labelRequest.setUsePrice(userInfo.getUserPrice());
        labelRequest.setConstellation(userInfo.getConstellation());
        labelRequest.setTextInf(userInfo.getTextInf());
        // Joins the three topics with "/", for example "a/b/c", as InformationActivity splits them.
        // An empty preview gives an empty part, such as "/b/".
        labelRequest.setHobbyTopic(styleTopic + "/" + powerTopic + "/" + jobTopic);
        // "0" marks the image and voice as unchanged. This matches the null media arguments passed
        // to updateProfile.
        labelRequest.setIsChangeImg("0");
        labelRequest.setIsChangeVoice("0");
    }

    private void saveLabels() {
        fillLabelRequest();
        // showLoading and hideLoading are empty, so nothing is shown while saving, and onApiError
        // does nothing, which leaves the screen open.
        ApiClient.getInstance().updateProfile(labelRequest, null, null, new BaseObserver<ApiResponse>() {
            @Override
            protected void hideLoading() {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse data) {
                if (data.isSuccess()) {
                    // The screen closes only after the refresh succeeds; a failed refresh keeps it
                    // open with no result set.
                    new AccountManager().refreshUserInfo(App.getInstance().getUid(), new DataCallback<ApiResponse<ChatUserInfo>>() {
                        @Override
                        public void onResult(ApiResponse<ChatUserInfo> response) {
                            if (response.isSuccessWithData()) {
                                resultIntent = new Intent();
                                resultIntent.putExtra("topic1", styleTopic);
                                resultIntent.putExtra("topic2", powerTopic);
                                resultIntent.putExtra("topic3", jobTopic);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {

            }
        });
    }

    @Override
    public void onCheckChanged(MultiLineRadioGroup group, int childIndex, boolean isChecked) {
        // Each group writes its first checked value into its own preview, ignoring childIndex and
        // isChecked; get(0) needs at least one checked value in the group.
        switch (group.getId()) {
            case R.id.rg_choose_style:
                String checkedStyle = group.getCheckedValues().get(0);
                tvMylabel1.setText(checkedStyle);
                tvMylabel1.setVisibility(View.VISIBLE);
                // The count rises on every check change up to 3, so changing the same group twice
                // counts twice. Example: two style picks show "(2/3)".
                if (selectedCount < 3) {
                    selectedCount++;
                    tvLabelNumber.setText("(" + selectedCount + "/3)");
                }
                break;
            case R.id.rg_choose_power:
                String checkedPower = group.getCheckedValues().get(0);
                tvMylabel2.setText(checkedPower);
                tvMylabel2.setVisibility(View.VISIBLE);
                if (selectedCount < 3) {
                    selectedCount++;
                    tvLabelNumber.setText("(" + selectedCount + "/3)");
                }
                break;
            case R.id.rg_choose_jobs:
                String checkedJob = group.getCheckedValues().get(0);
                tvMylabel3.setText(checkedJob);
                tvMylabel3.setVisibility(View.VISIBLE);
                if (selectedCount < 3) {
                    selectedCount++;
                    tvLabelNumber.setText("(" + selectedCount + "/3)");
                }
                break;
            default:
                break;
        }

    }

}
