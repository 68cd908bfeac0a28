/*
 * Edits the signed-in user's profile: avatar, nickname, sex, birthday, city, chat price, three
 * topic tags, a mood text and a voice clip. onResume fills the views from the cached user unless a
 * picker result has just arrived (keepEdits). The date, sex wheel, city, topic and photo pickers
 * write back into views and fields. saveProfile first runs collectEditedInfo to gather everything
 * into one reused ProfileUpdate, then sends it with the local avatar and voice paths. The voice
 * clip is made in a popup whose mode is held in recordIconRes: in recording mode you press and
 * hold the button to record, and in playback mode a tap plays the clip. Adopting a clip also saves
 * the whole profile.
 */
package com.elrivo.social.ui.activity.myinformation;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.config.AppConstants;
import com.elrivo.social.database.DatabaseHelper;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.ProfileUpdate;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.ui.activity.TopicChooseActivity;
import com.elrivo.social.ui.activity.locationActivity.LocationActivity;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.ui.activity.mySettingActivity.BindPhoneActivity;
import com.elrivo.social.utils.AudioRecordPlayer;
import com.elrivo.social.utils.BirthdayUtils;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.PermissionHelper;
import com.elrivo.social.utils.PhotoConfig;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.PhotoPopupWindow;
import com.elrivo.social.view.TimeButton;
import com.elrivo.social.view.WheelView;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 编辑个人资料页面
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Request code for TopicChooseActivity; onActivityResult reads the topic1 to topic3 extras
     * under it.
     */
    private static final int topicRequestCode = 3;
    /**
     * Used by start as the request code when this screen is launched, and matched in
     * onActivityResult for results carrying cityName, cityCode and provinceCode.
     */
    public static final int addressRequestCode = 5000;

    /**
     * Length of the adopted clip in seconds; zero means no clip, which decides whether the start
     * prompt or the play and exit rows are shown.
     */
    private int recordSeconds;
    private String recordLengthText;
    private String avatarPath;
    /**
     * Also holds the popup's mode: R.mipmap.play_record means playback mode and any other value
     * means recording mode, as read by isRecordingState.
     */
    private int recordIconRes = R.drawable.btn_record;
    private String recordPath;
    /**
     * Fixed output location of a recording; saveRecording adopts a clip only if this file
     * exists.
     */
    private File recordFile;
    /**
     * True after a fresh take stops, which makes showPlaybackState show the save control; it is
     * cleared when the popup is dismissed.
     */
    private boolean hasNewRecording = false;
    /**
     * Becomes true only after startRecord returns without an exception, so releasing the button
     * after a failed start never calls stopRecord.
     */
    private boolean recorderStarted = false;
    private String cityName;
    private String cityCode;
    private String provinceCode;
    private String birthdate;
    private DatabaseHelper areaDbHelper;
    private Cursor areaCursor = null;
    private ProfileUpdate userUpdateParams;
    private PopupWindow recordPopup;
    private String moodText;
    private String chatMoney;
    private String topicsText;
    private Chronometer recordChronometer;
    private long recordStopTime;
    /**
     * Length of the latest take, or of the stored clip after a load; saveRecording copies it into
     * recordSeconds and the popup countdown displays it.
     */
    private int elapsedSeconds;
    private ChatUserInfo currentUser;
    private PhotoPopupWindow photoPopup;
    //用户头像地址
    private String avatarUrl = "";
    //性别值
    private String sexCode = "0";
    private Dialog wheelDialog;
    /**
     * Index as reported by the wheel listener; the OK handler reads items[sexIndex - 2], so the
     * value is kept at 2 or above.
     */
    private int sexIndex = 2;
    /**
     * Order matters: index 0 is 男, and collectEditedInfo maps only 男 to sex code 1 and every other
     * label to 2.
     */
    private String[] sexOptions = new String[]{"男", "女"};
    private ImageView recordButton;
    private TextView recordNoticeView;
    private TextView deleteRecordView;
    private TextView againRecordView;
    private String mood;
    private TimeButton recordTimeButton;
    private String nickname;
    /**
     * Set when a picker (photo, city, topics) returns, so the resume right after keeps what it
     * picked and the edits made so far instead of reloading the stored user over them.
     */
    private boolean keepEdits;

    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.tv_information_title)
    TextView tvInformationTitle;
    @BindView(R.id.tv_information_save)
    TextView tvInformationSave;
    @BindView(R.id.ll_info_changeimg)
    LinearLayout llInfoChangeimg;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    /**
     * A plain TextView set by the sex wheel; its text is turned into a code only at save time.
     */
    @BindView(R.id.et_user_sex)
    TextView etUserSex;
    @BindView(R.id.et_user_date)
    TextView etUserDate;
    @BindView(R.id.et_user_address)
    TextView etUserAddress;
    @BindView(R.id.et_user_chatmoney)
    EditText etUserChatmoney;
    @BindView(R.id.tv_topic_1)
    TextView tvTopic1;
    @BindView(R.id.tv_topic_2)
    TextView tvTopic2;
    @BindView(R.id.tv_topic_3)
    TextView tvTopic3;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.et_edit_mood)
    EditText etEditMood;
    @BindView(R.id.ll_choose_topic)
    LinearLayout llChooseTopic;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.iv_information_pic)
    CircleImg ivInformationPic;
    @BindView(R.id.activity_information)
    LinearLayout activityInformation;
    @BindView(R.id.tv_record_start)
    TextView tvRecordStart;
    @BindView(R.id.iv_record_play)
    ImageView ivRecordPlay;
    @BindView(R.id.rl_record_listener)
    RelativeLayout rlRecordListener;
    @BindView(R.id.rl_record_exit)
    RelativeLayout rlRecordExit;


    @Override
    public void initView() {
        // Bind type supplied by start, forwarded unchanged to whichever setup screen is opened
        // below.
        int bindType = getIntent().getIntExtra("account_bind_type", 0);
        // Sends the user to phone binding first, or else to the info form when the profile is
        // incomplete; this screen still wires its listeners in both cases.
        if (!App.getInstance().hasBoundPhone()){
            //先绑定手机
            BindPhoneActivity.start(context, bindType);
        } else if(!App.getInstance().isUserInfoComplete()){
            WriteInfoActivity.start(context, bindType);
        }
        // Every tap target here funnels into onClick, which switches on the view id.
        llChooseTopic.setOnClickListener(this);
        llInfoChangeimg.setOnClickListener(this);
        ivGoback.setOnClickListener(this);
        llRecord.setOnClickListener(this);
        tvInformationSave.setOnClickListener(this);
        ivRecordPlay.setOnClickListener(this);
        rlRecordListener.setOnClickListener(this);
        etUserDate.setOnClickListener(this);
        etUserSex.setOnClickListener(this);
        etUserAddress.setOnClickListener(this);
        //编辑签名确认
        etEditMood.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) InformationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(InformationActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Returning true consumes the editor action once the keyboard is hidden.
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads all fields from the stored user each time the screen comes back to the
        // foreground, except right after a picker's result.
        if (!keepEdits) {
            loadUserInfo();
        }
        // Cleared right after the check, so only the one resume that follows a picker result skips
        // the reload.
        keepEdits = false;
        // The voice row on the main screen follows recordSeconds: with a clip, the start prompt
        // hides and the play and exit rows show.
        if (recordSeconds != 0){
            tvRecordStart.setVisibility(View.GONE);
            rlRecordListener.setVisibility(View.VISIBLE);
            rlRecordExit.setVisibility(View.VISIBLE);
        }else{
            tvRecordStart.setVisibility(View.VISIBLE);
            rlRecordListener.setVisibility(View.GONE);
            rlRecordExit.setVisibility(View.GONE);
        }
    }

    //定义年月日
    private int pickerYear;
    /**
     * Month is zero-based, as in Calendar and DatePicker; these fields seed the date dialog and
     * are updated on each pick.
     */
    private int pickerMonth;
    private int pickerDay;

    /**初始化数据**/
    @Override
    public void initData() {
        //Calendar获取日期时间，系统提供的日期时钟
        Calendar c = Calendar.getInstance();
        //年
        pickerYear = c.get(Calendar.YEAR);
        //月
        pickerMonth = c.get(Calendar.MONTH);
        //日
        pickerDay = c.get(Calendar.DATE);
        // Built once here; if recordFile is null, saveRecording skips straight to closing the
        // popup.
        recordFile = new File(AppConstants.AUDIO_RECORD_MP3_PATH);
    }

    /**
     * 加载用户资料并显示
     */
    private void loadUserInfo() {
        // Comes from the user cached on App; when it is null nothing below runs and every view
        // keeps its current text.
        currentUser = App.getInstance().getUserDetail();
        // Created once and reused, so values set by collectEditedInfo stay in it across reloads.
        if (userUpdateParams == null){
            userUpdateParams = new ProfileUpdate();
        }
        // Each reload drops a pending avatar or voice change; uploadAvatar and saveRecording set
        // these flags back to 1.
        userUpdateParams.setIsChangeImg("0");
        userUpdateParams.setIsChangeVoice("0");
        if (currentUser != null){
            avatarUrl = currentUser.getUserImg();//头像路径
            ImageLoader.loadThumbnail(context, avatarUrl, ivInformationPic);
            etUserName.setText(currentUser.getUserNickName());//昵称
            // Only code 1 shows 男; any other value, null included, shows 女.
            if ("1".equals(currentUser.getSex())){
                etUserSex.setText("男");//性别
            }else{
                etUserSex.setText("女");//性别
            }
            birthdate = currentUser.getAge();//生日
            cityName = currentUser.getCity();//城市
            // The shown text is the generation label plus the zodiac from BirthdayUtils; an empty
            // birthdate leaves the previous text.
            if (!TextUtils.isEmpty(birthdate)){
                etUserDate.setText(BirthdayUtils.getGeneration(birthdate) + " " + BirthdayUtils.getZodiac(birthdate));//生日
            }
            // Cuts the price at its last dot, so 20.00 shows as 20; a value without a dot is shown
            // as is.
            if (!TextUtils.isEmpty(currentUser.getUserPrice()) && currentUser.getUserPrice().lastIndexOf(".") != -1){
                etUserChatmoney.setText(currentUser.getUserPrice().substring(0, currentUser.getUserPrice().lastIndexOf(".")));
            }else{
                etUserChatmoney.setText(currentUser.getUserPrice());//价格
            }
            etUserAddress.setText(cityName);//城市
            etEditMood.setText(currentUser.getTextInf());//心情

            //兴趣爱好
            String userTopic = currentUser.getHobbyTopic();
            if (!TextUtils.isEmpty(userTopic)){
                // Only text containing a slash replaces topicNames; otherwise the array from an
                // earlier load is kept.
                if (userTopic.contains("/")){
                    topicNames = currentUser.getHobbyTopic().split("\\/");
                }

            }

            //兴趣爱好赋值
            if (topicNames != null && topicNames.length >= 3){
                // An empty entry skips its view and leaves that view's earlier text and
                // visibility.
                if (!"".equals(topicNames[0])){
                    tvTopic1.setVisibility(View.VISIBLE);
                    tvTopic1.setText(topicNames[0]);
                }
                if (!"".equals(topicNames[1])){
                    tvTopic2.setVisibility(View.VISIBLE);
                    tvTopic2.setText(topicNames[1]);
                }
                if (!"".equals(topicNames[2])){
                    tvTopic3.setVisibility(View.VISIBLE);
                    tvTopic3.setText(topicNames[2]);
                }
            }
            recordPath = currentUser.getVoiceInf();
            recordLengthText = currentUser.getVoiceSecs();
            if (TextUtils.isEmpty(recordLengthText)){
                recordSeconds = 0;
            }else {
                // Expects a decimal integer string; the value also seeds elapsedSeconds, so the
                // popup countdown starts at the stored length.
                recordSeconds = Integer.valueOf(currentUser.getVoiceSecs());
                elapsedSeconds = recordSeconds;
            }
            // Shown as seconds followed by two quote marks, for example 12''; zero shows nothing.
            tvRecordTime.setText(recordSeconds == 0 ? "" : recordSeconds + "''");
            mood = currentUser.getTextInf();
            if (!TextUtils.isEmpty(mood)){
                etEditMood.setText(mood);//心情
            }
        }
    }

    /**
     * 加载城市地区表数据
     * 查询城市信息
     */
    private void queryCityCodes() {
        // Opens the bundled area database on every call and closes it at the end; an IOException
        // while creating it is rethrown as an Error.
        areaDbHelper = new DatabaseHelper(this);
        try {
            areaDbHelper.createDatabase();
            areaDbHelper.openDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        // Prefix match through a bound parameter, so a cityName X matches any city_name that
        // starts with X; only the first row is read.
        String sql = "select DISTINCT province_number," + "city_number from shop_area where city_name like ?";
        areaCursor = areaDbHelper.getReadableDatabase().rawQuery(sql, new String[]{cityName + "%"});
        // With no matching row, provinceCode and cityCode keep their earlier values, such as those
        // set by the city picker.
        if (areaCursor.moveToNext()) {
            provinceCode = areaCursor.getString(areaCursor.getColumnIndex("province_number"));
            cityCode = areaCursor.getString(areaCursor.getColumnIndex("city_number"));
        }
        areaCursor.close();
        areaDbHelper.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
    @Override
    public View getTopView() {
        return spaceView;
    }

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, InformationActivity.class);
        intent.putExtra("account_bind_type", type);
        // The caller receives this screen's result under addressRequestCode.
        ActivityCompat.startActivityForResult(activity, intent, addressRequestCode, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback://返回
                finish();
                break;
            case R.id.tv_information_save://保存
                saveProfile();
                break;
            case R.id.ll_info_changeimg://修改头像
                // A new popup is built on each tap; its buttons go to popupClickListener.
                photoPopup = new PhotoPopupWindow(context, popupClickListener);
                photoPopup.show(InformationActivity.this);
                break;
            case R.id.et_user_sex://修改性别
                // The wheel writes the chosen label straight into etUserSex.
                showOptionPicker("性别", sexOptions, etUserSex);
                break;

            case R.id.et_user_date://修改生日
                // Opens at the last picked date, or at today's date as set in initData.
                DatePickerDialog mDateDialog = new DatePickerDialog(InformationActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        //设置显示
                        pickerYear = year;
                        pickerMonth = month;
                        pickerDay = day;
                        // Builds yyyy-MM-dd from the zero-based month, padding month and day below
                        // 10. For example, month 2 and day 7 give 1995-03-07, and month 10 and day
                        // 25 give 1995-11-25.
                        if (month < 9 && day > 9){
                            birthdate = year + "-0" + (month + 1) + "-" + day;
                        }else if (month < 9 && day < 10) {
                            birthdate = year + "-0" + (month + 1) + "-0" + day;
                        }else if (month >= 9 && day < 10) {//月为两位数，日为一位数
                            birthdate = year + "-" + (month + 1) + "-0" + day;
                        }else{
                            birthdate = year + "-" + (month + 1) + "-" + day;
                        }
                        //赋值到文本框
                        etUserDate.setText(BirthdayUtils.getGeneration(birthdate) + " " + BirthdayUtils.getZodiac(birthdate));
                    }
                }, pickerYear, pickerMonth, pickerDay);
                //设置不超过当前时间
                mDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                //显示
                mDateDialog.show();
                break;
            case R.id.et_user_address://地区
                // onActivityResult reads cityName, cityCode and provinceCode for
                // addressRequestCode results.
                LocationActivity.start(InformationActivity.this);
                break;
            case R.id.ll_choose_topic://选择兴趣标签
                Intent intent = new Intent(InformationActivity.this, TopicChooseActivity.class);
                // Sends the three current labels, empty when unset, as topic1 to topic3;
                // onActivityResult reads the result under the same keys.
                intent.putExtra("topic1", tvTopic1.getText().toString());
                intent.putExtra("topic2", tvTopic2.getText().toString());
                intent.putExtra("topic3", tvTopic3.getText().toString());
                startActivityForResult(intent, topicRequestCode);
                break;
            case R.id.ll_record://语音录制
                // Opens the recorder right away only when the helper returns true; otherwise the
                // popup can open later from onRequestPermissionsResult.
                if (PermissionHelper.getInstance().checkAndRequestAll(this, new String[]{Manifest.permission.RECORD_AUDIO})){
                    showRecordPopup(llRecord);
                }
                break;
            case R.id.rl_record_listener://语音播放
                // Plays recordPath, which is the cached user's voice path or the local file
                // adopted by saveRecording; a failed start shows a toast.
                if (!TextUtils.isEmpty(recordPath)){
                    //开始语音播放
                    try {
                        AudioRecordPlayer.getInstance().startPlay(recordPath, new AudioRecordPlayer.PlayCallback() {
                            @Override
                            public void onPlayStart() {
                            }

                            @Override
                            public void onPlayStop() {

                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("播放失败");
                    }
                }
                break;
            // The next four ids belong to the record popup, which sets this activity as their
            // click listener in showRecordPopup.
            case R.id.iv_close_pop://关闭录音弹窗
                dismissRecordPopup();
                break;
            case R.id.iv_record_btn://播放录音
                playRecording();
                break;
            case R.id.tv_again_record://重新录制
                showRecordState();
                break;
            // This control adopts the take through saveRecording, which also sends the whole
            // profile.
            case R.id.tv_delete_record://保存录音
                saveRecording();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 with every permission granted opens the recorder. Otherwise a hint
        // is shown when a rationale applies, or the permission dialog is shown.
        if (requestCode == 0
                && PermissionHelper.getInstance().isGranted(grantResults)){
            showRecordPopup(llRecord);
        }else{
            if (0 < permissions.length){
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])){
                    showToast("需要录音权限才能录制语音");
                }else{
                    PermissionHelper.getInstance().showPermissionDialog(this);
                }
            }
        }
    }

    /**
     * 保存资料
     */
    private void saveProfile() {
        // Must run first: it fills userUpdateParams, sets userId and resolves cityCode from
        // cityName.
        collectEditedInfo();
        // Avatar and voice go as local paths; avatarPath stays null until a photo has been taken
        // or picked.
        ApiClient.getInstance().updateProfile(userUpdateParams, avatarPath, recordPath, new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {
                if (response.isSuccess()){
                    // App is told 1 only when a new photo path was sent with this save.
                    if (!TextUtils.isEmpty(avatarPath)){
                        App.getInstance().updateUserBaseExtra("1");
                    }
                    // The screen closes only once the refreshed user comes back with data; a
                    // failed refresh leaves it open.
                    new AccountManager().refreshUserInfo(userId, new DataCallback<ApiResponse<ChatUserInfo>>() {
                        @Override
                        public void onResult(ApiResponse<ChatUserInfo> result) {
                            if (result.isSuccessWithData()){
                                finish();
                            }
                        }
                    });
                }else{
                    // A rejected update shows the server's message and keeps the screen open.
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {

            }
        });
    }

    private void playRecording() {
        // Runs only in playback mode; it also starts the countdown, which showPlaybackState set to
        // elapsedSeconds.
        if (!isRecordingState()) {
            try {
                AudioRecordPlayer.getInstance().startPlayer(new AudioRecordPlayer.PlayCallback() {
                    @Override
                    public void onPlayStart() {
                    }

                    @Override
                    public void onPlayStop() {

                    }
                });
                recordTimeButton.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String userId;
    private String topicNames[]; //兴趣标签重新编辑
    private String constellation;
    /**
     * 收集编辑的资料
     */
    private void collectEditedInfo() {
        // Kept in a field because the refresh call in saveProfile reads it.
        userId = App.getInstance().getUid();
        nickname = etUserName.getText().toString().trim(); //昵称
        // Only 男 maps to 1; any other text maps to 2.
        if ("男".equals(etUserSex.getText().toString().trim())){//性别
            sexCode = "1";
        }else{
            sexCode = "2";
        }
        // Re-derives cityCode and provinceCode from the shown city name, replacing the picker's
        // codes whenever a row matches.
        queryCityCodes();//城市
        chatMoney = etUserChatmoney.getText().toString().trim();//价格
        moodText = etEditMood.getText().toString().trim();//心情
        // Joined with slashes, so labels a and b with an empty third give a/b/; loadUserInfo
        // splits this form back.
        topicsText = tvTopic1.getText().toString() + "/" + tvTopic2.getText().toString() + "/" + tvTopic3.getText().toString();//兴趣标签
        // Derived again from birthdate at save time, so the zodiac sent matches the birthday sent.
        constellation = BirthdayUtils.getZodiac(birthdate);
        mood = etEditMood.getText().toString().trim();
        userUpdateParams.setUserNickName(nickname);//昵称
        userUpdateParams.setSex(sexCode);//性别
        userUpdateParams.setAge(birthdate);//生日
        userUpdateParams.setCity(cityCode);//地区
        userUpdateParams.setUsePrice(chatMoney);//聊币价格
        userUpdateParams.setConstellation(constellation);//星座
        userUpdateParams.setHobbyTopic(topicsText);//话题标签
        userUpdateParams.setTextInf(mood);//签名
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false outside recording mode lets the button's click listener run and play the
        // clip; in recording mode the touch is consumed, so no click fires.
        boolean result = true;
        if (!isRecordingState()) {
            result = false;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecording();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A failed start leaves recorderStarted false, so no stop is attempted on release.
                if (isRecordingState() && recorderStarted) {
                    recorderStarted = false;
                    stopRecording();
                }
            }
        }
        return result;
    }

    private void stopRecording() {
        recordChronometer.stop();
        recordStopTime = SystemClock.elapsedRealtime();
        // Whole seconds from the chronometer base, truncated: a base of 10000 ms and a stop at
        // 17450 ms give 7.
        elapsedSeconds = (int) ((recordStopTime - recordChronometer.getBase()) / 1000);
        // Set before switching modes so showPlaybackState shows the save control.
        hasNewRecording = true;
        // The finished path passed here is ignored; saveRecording reads the fixed recordFile
        // instead.
        AudioRecordPlayer.getInstance().stopRecord(new AudioRecordPlayer.RecordCallback() {
            @Override
            public void onRecordFinished(String audioPath) {
            }
        });
        showPlaybackState();
    }

    private void saveRecording() {
        // Adopts whatever file sits at the fixed path, then sends the whole profile, not only the
        // voice.
        if (recordFile != null && recordFile.exists()){
            recordPath = recordFile.getAbsolutePath();
            recordSeconds = elapsedSeconds;
            recordLengthText = recordSeconds + "";
            userUpdateParams.setIsChangeVoice("1");
            userUpdateParams.setVoiceSecs(recordLengthText);
            saveProfile();
            tvRecordTime.setText(recordSeconds + "''");
        }
        // Runs even when no file exists, which discards the take.
        dismissRecordPopup();
    }

    private void dismissRecordPopup() {
        // hasNewRecording is cleared only if the popup was actually showing.
        if (recordPopup != null && recordPopup.isShowing()) {
            recordPopup.dismiss();
            hasNewRecording = false;
        }
    }

    private void startRecording() {
        // Enters active recording: the notice hides and the chronometer shows, reset to the
        // current time once the recorder has started.
        recordButton.setImageResource(recordIconRes);
        recordNoticeView.setVisibility(View.GONE);
        recordChronometer.setVisibility(View.VISIBLE);
        recordChronometer.setFormat("%s");
        try {
            // Cleared before the call so that an exception leaves it false.
            recorderStarted = false;
            AudioRecordPlayer.getInstance().startRecord();
            recorderStarted = true;
            recordChronometer.setBase(SystemClock.elapsedRealtime());
            recordChronometer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the popup returns to its idle recording layout.
            showRecordState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground.
        AudioRecordPlayer.getInstance().stopPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared recorder and player once the screen is destroyed.
        AudioRecordPlayer.getInstance().release();
    }

    private boolean isRecordingState() {
        return recordIconRes != R.mipmap.play_record;
    }

    private void showPlaybackState() {
        // Enters playback mode. With a fresh take, the save control shows and the retake control
        // aligns left; otherwise the retake control is centered and shown alone.
        recordIconRes = R.mipmap.play_record;
        recordButton.setImageResource(recordIconRes);
        if (hasNewRecording) {
            deleteRecordView.setVisibility(View.VISIBLE);
            againRecordView.setGravity(Gravity.LEFT);
        } else {
            againRecordView.setGravity(Gravity.CENTER);
            deleteRecordView.setVisibility(View.GONE);
        }
        againRecordView.setVisibility(View.VISIBLE);
        rlRecordListener.setVisibility(View.VISIBLE);
        rlRecordExit.setVisibility(View.VISIBLE);
        tvRecordStart.setVisibility(View.GONE);
        recordNoticeView.setVisibility(View.GONE);
        recordChronometer.setVisibility(View.GONE);
        recordTimeButton.setVisibility(View.VISIBLE);
        // The countdown shows the latest take's length, or the stored length after a load.
        recordTimeButton.setTimes(elapsedSeconds);
    }

    private void showRecordState() {
        // Returns to recording mode: the notice shows, and the play, save and retake controls are
        // hidden.
        recordIconRes = R.drawable.btn_record;
        recordButton.setImageResource(recordIconRes);
        recordNoticeView.setVisibility(View.VISIBLE);
        recordChronometer.setVisibility(View.GONE);
        againRecordView.setVisibility(View.INVISIBLE);
        deleteRecordView.setVisibility(View.INVISIBLE);
        rlRecordListener.setVisibility(View.GONE);
        rlRecordExit.setVisibility(View.GONE);
        tvRecordStart.setVisibility(View.VISIBLE);
        recordTimeButton.setVisibility(View.GONE);
    }

    /**
     * Message 100 is sent when the countdown completes and resets its display to the full take
     * length; returning false also lets the Handler's own handleMessage run.
     */
    Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    recordTimeButton.setTimes(elapsedSeconds);
                    break;
            }
            return false;
        }
    });


    private void showRecordPopup(View parent){
        // A fresh layout is inflated on every open, so the popup view fields always point at the
        // newest popup.
        View view = LayoutInflater.from(this).inflate(R.layout.record_layout_pop, null);
        recordButton = view.findViewById(R.id.iv_record_btn);
        recordChronometer = view.findViewById(R.id.chronometer_time);
        recordTimeButton = view.findViewById(R.id.tv_wait_time);
        recordTimeButton.setTimes(elapsedSeconds);
        recordTimeButton.setOnTimeCompleteListener(new TimeButton.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                // The reset is queued on the handler rather than done inside the completion
                // callback.
                timeHandler.sendEmptyMessage(100);
            }
        });
        recordNoticeView = view.findViewById(R.id.tv_record_notice);
        deleteRecordView = view.findViewById(R.id.tv_delete_record);
        againRecordView = view.findViewById(R.id.tv_again_record);
        ImageView closePopView = view.findViewById(R.id.iv_close_pop);
        closePopView.setOnClickListener(this);
        deleteRecordView.setOnClickListener(this);
        againRecordView.setOnClickListener(this);
        // Both listeners are set: touch drives press-and-hold recording, and click plays the clip
        // in playback mode.
        recordButton.setOnTouchListener(this);
        recordButton.setOnClickListener(this);
        // Starts in playback mode when a clip exists, otherwise in recording mode.
        if (recordSeconds != 0) {
            showPlaybackState();
        } else {
            showRecordState();
        }
        // Must come before the isShowing check, which reads the recordPopup built here.
        initRecordPopup(view);
        // Dims the activity to 0.7 alpha; the popup's dismiss listener restores it to 1.
        dimWindow();
        if (!recordPopup.isShowing()) {
            recordPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    public void showOptionPicker(String title, final String[] items, final TextView textView) {
        View view = LayoutInflater.from(this).inflate(R.layout.wheelview_popu, null);
        WheelView wheelView = view.findViewById(R.id.wv_wheelview);
        wheelView.setOffset(2);
        wheelView.setItems(Arrays.asList(items));
        wheelView.setSeletion(0);
        // Reset on each open, so pressing OK without scrolling confirms items[0].
        sexIndex = 2;
        wheelView.setOnWheelViewListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                sexIndex = selectedIndex;
            }
        });
        TextView tvTitle = view.findViewById(R.id.tv_wheelview_title);
        TextView tvCancel = view.findViewById(R.id.tv_wheelview_cancel);
        TextView tvOk = view.findViewById(R.id.tv_wheelview_ok);
        //设置标题
        tvTitle.setText(title);
        // Created and shown before the buttons get their listeners; both buttons dismiss it.
        wheelDialog = new AlertDialog.Builder(this).setView(view).create();
        wheelDialog.show();
        //点击确定
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts 2 from the index reported by the listener to get the position in
                // items; an untouched wheel keeps 2 and gives items[0].
                textView.setText(items[sexIndex - 2]);
                wheelDialog.dismiss();
            }
        });
        //点击取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelDialog.dismiss();
            }
        });
    }

    private void initRecordPopup(View contentView) {
        // A focusable popup, so it takes touch and key input while showing; outside touches are
        // allowed.
        recordPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        recordPopup.setTouchable(true);
        recordPopup.setOutsideTouchable(true);
        recordPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        recordPopup.getContentView().setFocusableInTouchMode(true);
        recordPopup.getContentView().setFocusable(true);
        // Undoes dimWindow whenever the popup closes, however it was closed.
        recordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    private void dimWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every request code, so the resume that follows skips loadUserInfo and keeps the
        // edits.
        keepEdits = true;
        switch (requestCode) {
            case topicRequestCode:
                if (data != null){
                    String topicOne = data.getStringExtra("topic1");
                    String topicTwo = data.getStringExtra("topic2");
                    String topicThree = data.getStringExtra("topic3");
                    //兴趣爱好赋值
                    if (topicOne != null && !topicOne.isEmpty()){
                        tvTopic1.setText(topicOne);
                        tvTopic1.setVisibility(View.VISIBLE);
                    }else{
                        tvTopic1.setText("");
                        tvTopic1.setVisibility(View.GONE);
                    }
                    if (topicTwo != null && !topicTwo.isEmpty()){
                        tvTopic2.setText(topicTwo);
                        tvTopic2.setVisibility(View.VISIBLE);
                    }else{
                        tvTopic2.setText("");
                        tvTopic2.setVisibility(View.GONE);
                    }
                    if (topicThree != null && !topicThree.isEmpty()){
                        tvTopic3.setText(topicThree);
                        tvTopic3.setVisibility(View.VISIBLE);
                    }else{
                        tvTopic3.setText("");
                        tvTopic3.setVisibility(View.GONE);
                    }
                }
                break;
            case addressRequestCode:
                if(data != null){
                    // The picker's codes survive only if queryCityCodes finds no row for cityName
                    // at save time.
                    cityName = data.getStringExtra("cityName");
                    etUserAddress.setText(cityName);
                    cityCode = data.getStringExtra("cityCode");
                    provinceCode = data.getStringExtra("provinceCode");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Uses the original image path; the photo is only staged here and is sent by saveProfile.
        String photoPath = result.getImage().getOriginalPath();
        DebugLog.debug("path===" + photoPath);
        uploadAvatar(photoPath);
    }

    /**
     * 照相
     */
    private void takePhoto()
    {
        // Capture and gallery both use the output URI and crop options from PhotoConfig; a
        // finished pick arrives in takeSuccess.
        getTakePhoto().onPickFromCaptureWithCrop(PhotoConfig.getOutputUri(), PhotoConfig.getCropOptions());
    }
    /**
     * 照片选择
     */
    private void pickPhoto()
    {
        getTakePhoto().onPickFromGalleryWithCrop(PhotoConfig.getOutputUri(), PhotoConfig.getCropOptions());
    }

    /**
     * 监听拍照/选择照片
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The popup is dismissed before capture or the gallery starts.
            photoPopup.dismiss();
            switch (v.getId())
            {
                case R.id.takePhotoBtn://拍摄照片
                    takePhoto();
                    break;

                case R.id.pickPhotoBtn://从手机中选择照片
                    pickPhoto();
                    break;
            }
        }
    };

    /**
     * 修改头像
     */
    protected void uploadAvatar(final String avatarPath) {
        // Only stores the local path, marks the image as changed and shows a preview; nothing is
        // sent until saveProfile.
        this.avatarPath = avatarPath;
        userUpdateParams.setIsChangeImg("1");
        //修改头像图片
        ImageLoader.loadThumbnail(this, avatarPath, ivInformationPic);
    }

}
