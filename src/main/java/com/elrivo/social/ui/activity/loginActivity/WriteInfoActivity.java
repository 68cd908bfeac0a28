/*
 * Drives the profile-completion screen: the user supplies an avatar, nickname, sex, city and birth
 * date, which are sent to the server, followed by a refresh of the cached user detail. initView
 * wires the click handlers and the sex listener. initData pre-fills the fields from App's stored
 * user detail and resolves the city code from a local area database. onClick routes to the photo
 * picker, date picker, LocationActivity or submission, which runs validateInput, then submitInfo,
 * then loadUserDetail. The bindType passed through start decides where the screen goes after the
 * refresh and what the back key does.
 */
package com.elrivo.social.ui.activity.loginActivity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.elrivo.social.config.PhoneValidator;
import com.elrivo.social.database.DatabaseHelper;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.UserInfoRequest;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.ui.activity.fiveActivity.FiveActivity;
import com.elrivo.social.ui.activity.locationActivity.LocationActivity;
import com.elrivo.social.ui.activity.myinformation.InformationActivity;
import com.elrivo.social.utils.ActionLogger;
import com.elrivo.social.utils.BirthdayUtils;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.PhotoConfig;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.PhotoPopupWindow;
import com.jph.takephoto.model.TResult;

import java.io.IOException;
import java.util.Calendar;

public class WriteInfoActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Holds the displayed city name; it drives the prefix lookup in loadCityInfo and is overwritten
   * from the city text view in validateInput.
   */
  private String cityName;
  @BindView(R.id.iv_goback) ImageView ivGoback;
  @BindView(R.id.base_bar_title) TextView baseBarTitle;
  @BindView(R.id.base_bar_right) TextView baseBarRight;
  @BindView(R.id.base_bar_layout) RelativeLayout baseBarLayout;
  @BindView(R.id.avatarImg) CircleImg avatarImg;
  @BindView(R.id.tv_addImg) TextView tvAddImg;
  @BindView(R.id.et_write_username) EditText etWriteUsername;
  @BindView(R.id.rb_sex1) RadioButton rbSex1;
  @BindView(R.id.rb_sex2) RadioButton rbSex2;
  @BindView(R.id.rg_write_sex) RadioGroup rgWriteSex;
  @BindView(R.id.tv_write_city) TextView tvWriteCity;
  @BindView(R.id.tv_write_birth) TextView tvWriteBirth;
  @BindView(R.id.btn_write_finish) Button btnWriteFinish;
  @BindView(R.id.activity_write_info) LinearLayout activityWriteInfo;
  @BindView(R.id.space_view) View spaceView;

  private PhotoPopupWindow photoDialog;
  /**
   * Local path of the avatar to upload; set either by the cached-image callback in initData or by
   * showAvatar after a photo is picked, and required by validateInput.
   */
  private String avatarPath;
  private String nickname;
  private String birthDate;
  private String zodiac;
  private String cityCode;
  /**
   * '1' and '2' follow the radio buttons; starts as '0' until a button is checked, and submitInfo
   * recomputes it from the checked button before sending.
   */
  private String sex = "0";
  private String errorMessage;
  private InputMethodManager inputMethodManager;
  private String userId;
  /**
   * Copied from the intent extra in initData, 0 when absent; selects the post-submit navigation in
   * loadUserDetail and the back-key handling in onKeyDown.
   */
  private int bindType;
  private ChatUserInfo userInfo;
  private ProgressDialog progressDialog;
  private DatabaseHelper dbHelper;
  /**
   * Left open after loadCityInfo and closed, together with dbHelper, in onDestroy.
   */
  private Cursor cursor = null;
  /**
   * Starting date for the picker: today at first, then each chosen date; month is zero-based as in
   * Calendar.
   */
  private int year;
  private int month;
  private int day;
  private DatePickerDialog datePicker;

  /**
   * The bind type travels as the 'account_bind_type' extra, which initData reads back.
   */
  public static void start(Context context, int bindType) {
    DebugLog.debug("openWriteInfoActivity==type==" + bindType);
    Intent intent = new Intent(context, WriteInfoActivity.class);
    intent.putExtra("account_bind_type", bindType);
    context.startActivity(intent);
  }

  @Override public void initView() {
    activityWriteInfo.setFitsSystemWindows(false);
    ivGoback.setImageResource(R.mipmap.goback);
    baseBarTitle.setText("填写信息");
    btnWriteFinish.setOnClickListener(this);
    tvWriteCity.setOnClickListener(this);
    tvWriteBirth.setOnClickListener(this);
    avatarImg.setOnClickListener(this);
    userId = App.getInstance().getUid();
    inputMethodManager =
        (InputMethodManager) etWriteUsername.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Only rb_sex1 maps to '1'; any other checked id maps to '2'.
    rgWriteSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.rb_sex1) {
          sex = "1";//男
        } else {
          sex = "2";//女
        }
      }
    });
  }

  @Override public void initData() {
    bindType = getIntent().getIntExtra("account_bind_type", 0);
    userInfo = App.getInstance().getUserDetail();
    // When the stored detail already has an image, the avatar counts as set as soon as the loader
    // reports a local path, and the add-image hint is hidden.
    if (!TextUtils.isEmpty(userInfo.getUserImg())) {
      ImageLoader.loadUrlWithCache(WriteInfoActivity.this, userInfo.getUserImg(), avatarImg,
          new ImageLoader.PathCallback() {
            @Override public void onPathReady(String path) {
              avatarPath = path;
            }
          });
      tvAddImg.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(userInfo.getUserNickName())) {
      etWriteUsername.setText(userInfo.getUserNickName());
    }
    // A stored sex of '1' or '2' is locked: that button is checked and the other disabled. Any
    // other non-empty value checks rb_sex2 and leaves both enabled.
    if (!TextUtils.isEmpty(userInfo.getSex())) {
      if (userInfo.getSex().equals("1")) {  //男
        rbSex1.setChecked(true);
        rbSex2.setChecked(false);
        rbSex2.setEnabled(false);
      } else if (userInfo.getSex().equals("2")) {
        rbSex2.setChecked(true);
        rbSex1.setChecked(false);
        rbSex1.setEnabled(false);
      } else {
        rbSex2.setChecked(true);
        rbSex1.setEnabled(true);
        rbSex2.setEnabled(true);
      }
    }
    // A stored city fills the label and triggers the database lookup, so cityCode can be ready
    // without visiting LocationActivity.
    if (!TextUtils.isEmpty(userInfo.getCity())) {
      cityName = userInfo.getCity();
      tvWriteCity.setText(cityName);
      loadCityInfo();
    }
    final Calendar c = Calendar.getInstance();
    year = c.get(Calendar.YEAR); // 获取当前年份
    month = c.get(Calendar.MONTH);// 获取当前月份
    day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
  }

  /**
   * Finds the city code for cityName in the shop_area table. The name is matched as a prefix with
   * LIKE, so 'Nan' matches every city whose name starts with 'Nan', and only the first row's
   * city_number is used. If no row matches, cityCode stays unset and validation asks for a city.
   */
  private void loadCityInfo() {
    dbHelper = new DatabaseHelper(this);
    try {
      dbHelper.createDatabase();
      dbHelper.openDataBase();
    } catch (IOException e) {
      // A failure to prepare the database is turned into an unchecked Error instead of being
      // handled here.
      throw new Error("Unable to create database");
    }
    String sql = "select DISTINCT province_number,city_number from shop_area where city_name like ?";
    cursor = dbHelper.getReadableDatabase().rawQuery(sql, new String[] { cityName + "%" });
    // 城市
    if (cursor.moveToNext()) {
      cityCode = cursor.getString(cursor.getColumnIndex("city_number"));
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_write_info;
  }

  @Override public boolean isFullScreen() {
    return true;
  }

  @Override public View getTopView() {
    return spaceView;
  }

  /**
   * Hides the keyboard first, for every clickable view handled here.
   */
  @Override public void onClick(View view) {
    hideKeyboard();
    switch (view.getId()) {
      case R.id.avatarImg:
        photoDialog = new PhotoPopupWindow(context, photoPickListener);
        photoDialog.show(this);
        break;
      case R.id.tv_write_birth:
        showDatePicker();
        break;
      case R.id.tv_write_city:
        LocationActivity.start(this);
        break;
      case R.id.btn_write_finish:
        if (validateInput()) {
          // The progress dialog appears only when validation passes; dismissProgress closes it on
          // a submit failure or once the user-detail refresh returns.
          progressDialog = ProgressDialog.show(context, null, "正在完善信息，请稍后···");
          submitInfo();
        } else {
          showToast(errorMessage);
        }
        break;
    }
  }

  /**
   * Builds a fresh dialog each time, starting at the last chosen or current date, with today as
   * the latest selectable day.
   */
  @NonNull private void showDatePicker() {
    datePicker =
        new DatePickerDialog(WriteInfoActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
          @Override public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            WriteInfoActivity.this.year = year;
            WriteInfoActivity.this.month = month;
            WriteInfoActivity.this.day = dayOfMonth;
            // The picker's month is zero-based, so it is written as month + 1 and zero-padded
            // while month is below 9; days below 10 are padded too. Example: year 1990, month 2,
            // day 5 gives '1990-03-05'.
            if (month < 9 && dayOfMonth > 9) {
              birthDate = year + "-0" + (month + 1) + "-" + dayOfMonth;
            } else if (month < 9 && dayOfMonth < 10) {
              birthDate = year + "-0" + (month + 1) + "-0" + dayOfMonth;
            } else if (month >= 9 && dayOfMonth < 10) {
              birthDate = year + "-" + (month + 1) + "-0" + dayOfMonth;
            } else {
              birthDate = year + "-" + (month + 1) + "-" + dayOfMonth;
            }
            // The label shows a generation and a zodiac derived from birthDate, not the date
            // itself.
            tvWriteBirth.setText(BirthdayUtils.getGeneration(birthDate) + " " + BirthdayUtils.getZodiac(birthDate));
          }
        }, year, month, day);
    // 设置可以选择的最大日期
    datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
    datePicker.show();
  }

  /**
   * Sends the fields captured by validateInput together with the avatar path; only a response that
   * reports success moves on to loadUserDetail, which keeps the progress dialog up until the
   * refresh answers.
   */
  private void submitInfo() {
    // Re-derived from the checked button, so only '1' or '2' is ever sent; with no button checked
    // this yields '2'.
    sex = (rgWriteSex.getCheckedRadioButtonId() == R.id.rb_sex1) ? "1" : "2";
    UserInfoRequest request = new UserInfoRequest(nickname, sex, birthDate, zodiac, cityCode);
    ApiClient.getInstance().submitUserInfo(request, avatarPath, new BaseObserver<ApiResponse>() {
      @Override public void onSuccess(ApiResponse response) {
        if (response.isSuccess()) {
          loadUserDetail();
        } else {
          dismissProgress();
          showToast(response.getMessage());
        }
      }

      // On an API error only the dialog is dismissed; no message is shown here.
      @Override public void onApiError(ExceptionHandler.ApiException e) {
        dismissProgress();
      }

      // Both loading hooks are left empty; the activity's own progressDialog covers loading.
      @Override protected void showLoading() {
      }

      @Override protected void hideLoading() {
      }
    });
  }

  private void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Releases the cursor and database helper opened by loadCityInfo before the base teardown.
   */
  @Override protected void onDestroy() {
    if (cursor != null) {
      cursor.close();
    }
    if (dbHelper != null) {
      dbHelper.close();
    }
    super.onDestroy();
  }

  /**
   * Refreshes the user detail and stores it in App, then navigates by bindType: 0 and unlisted
   * values go to the main screen; 1 records action 0 and closes; 3 opens FiveActivity and closes;
   * 4 sets PhoneValidator.pendingBindType to 4 and closes; 5 and 6 set it to -1 and close.
   */
  private void loadUserDetail() {
    new AccountManager().refreshUserInfo(userId, new DataCallback<ApiResponse<ChatUserInfo>>() {
      @Override public void onResult(ApiResponse<ChatUserInfo> response) {
        // Dismissed whatever the outcome, so a failed refresh leaves the user on this screen with
        // a toast.
        dismissProgress();
        if (response.isSuccessWithData()) {
          App.getInstance().setUserDetail(response.getData());
          DebugLog.debug("getUserDetail==type==" + bindType);
          switch (bindType) {
            case 0:
              App.getInstance().goToMain(WriteInfoActivity.this);
              break;
            case 1:
              ActionLogger.record(0);
              WriteInfoActivity.this.finish();
              break;
            case 3:
              Intent intentFive = new Intent(context, FiveActivity.class);
              startActivity(intentFive);
              WriteInfoActivity.this.finish();
              break;
            case 4:
              PhoneValidator.pendingBindType = bindType;
              WriteInfoActivity.this.finish();
              break;
            case 5:
              PhoneValidator.pendingBindType = -1;
              WriteInfoActivity.this.finish();
              break;
            case 6:
              PhoneValidator.pendingBindType = -1;
              WriteInfoActivity.this.finish();
              break;
            default:
              App.getInstance().goToMain(WriteInfoActivity.this);
              break;
          }
        } else {
          showToast(response.getMessage());
        }
      }
    });
  }

  @Override public void takeCancel() {
    super.takeCancel();
  }

  @Override public void takeFail(TResult result, String msg) {
    super.takeFail(result, msg);
  }

  /**
   * Takes the image's original path as the avatar to upload.
   */
  @Override public void takeSuccess(TResult result) {
    super.takeSuccess(result);
    String path = result.getImage().getOriginalPath();
    DebugLog.debug("path===" + path);
    showAvatar(path);
  }

  /**
   * Both pickers write to PhotoConfig's output uri with its crop options; the result arrives in
   * takeSuccess, which hands the path to showAvatar.
   */
  private void pickFromCamera() {
    getTakePhoto().onPickFromCaptureWithCrop(PhotoConfig.getOutputUri(), PhotoConfig.getCropOptions());
  }

  private void pickFromGallery() {
    getTakePhoto().onPickFromGalleryWithCrop(PhotoConfig.getOutputUri(), PhotoConfig.getCropOptions());
  }

  /**
   * Only the LocationActivity result is handled, and a null data intent leaves the current city
   * untouched. A code returned here replaces any code from the database lookup.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case LocationActivity.REQUEST_CODE:
        if (data != null) {
          cityName = data.getStringExtra("cityName");
          cityCode = data.getStringExtra("cityCode");
          tvWriteCity.setText(cityName);
        }
        break;
    }
  }

  /**
   * Dismisses the popup first, then starts camera capture or gallery picking depending on the
   * tapped button; any other id only closes the popup.
   */
  private View.OnClickListener photoPickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      photoDialog.dismiss();
      switch (v.getId()) {
        case R.id.takePhotoBtn:
          pickFromCamera();
          break;
        case R.id.pickPhotoBtn:
          pickFromGallery();
          break;
      }
    }
  };

  /**
   * Setting avatarPath is what satisfies the avatar check in validateInput.
   */
  protected void showAvatar(String path) {
    avatarPath = path;
    ImageLoader.loadThumbnail(this, avatarPath, avatarImg);
    tvAddImg.setVisibility(View.GONE);
  }

  /**
   * Checks the fields in a fixed order (avatar, nickname, sex, city code, birth date), stops at
   * the first gap and leaves its message in errorMessage for onClick. nickname and cityName are
   * refreshed from the views here, and zodiac is computed only on success, so submitInfo must
   * follow a passing call.
   */
  private boolean validateInput() {
    boolean isValid = false;
    nickname = etWriteUsername.getText().toString().trim();
    cityName = tvWriteCity.getText().toString().trim();
    if (TextUtils.isEmpty(avatarPath)) {
      errorMessage = "请上传头像";
    } else if (TextUtils.isEmpty(nickname)) {
      errorMessage = "请输入昵称";
    } else if (TextUtils.isEmpty(sex)) {
      errorMessage = "请选择性别";
    } else if (TextUtils.isEmpty(cityCode)) {
      errorMessage = "请选择所在城市";
    } else if (TextUtils.isEmpty(birthDate)) {
      errorMessage = "请选择出生日期";
    } else {
      zodiac = BirthdayUtils.getZodiac(birthDate);
      isValid = true;
    }
    return isValid;
  }

  /**
   * Does nothing until initView has set the input manager.
   */
  public void hideKeyboard() {
    if (inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(etWriteUsername.getWindowToken(), 0);
    }
  }

  /**
   * Back key handling by bindType: 1 and 3 record action 1; 5 records action 3 and falls through
   * to 6, so both close any open InformationActivity; 0 consumes the key, so back cannot leave the
   * screen. Other types and keys use the default handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        switch (bindType) {
          case 1:
          case 3:
            ActionLogger.record(1);
            break;
          case 5:
            ActionLogger.record(3);
          case 6:
            App.getInstance().finishActivitiesOf(InformationActivity.class);
            break;
          case 0:
            return true;
        }
        break;
    }
    return super.onKeyDown(keyCode, event);
  }
}
