/*
 * Collects real-name verification data: a name, an 18-character id number and three photos
 * (handheld, front and back). It then sends them with the text as one request. The
 * "RealNameStatus" intent extra picks the mode. "-1" submits new data and "2" resubmits. Any other
 * non-empty status loads the stored record and, for "0", "1", "3" and "4", locks the form. Photos
 * from the camera or gallery and images loaded from the server both write the same three path
 * fields. checkAndSubmit validates those paths and sends them. selectedPhotoSlot must be set
 * before the picker opens, because takeSuccess only reports a path and handlePhotoPath uses the
 * slot to decide where it goes.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.IdentityVerification;
import com.elrivo.social.model.RealNameAuthRequest;
import com.elrivo.social.model.UploadRequest;
import com.elrivo.social.model.UserIdRequest;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.PhotoConfig;
import com.elrivo.social.view.PhotoPopupWindow;
import com.jph.takephoto.model.TResult;

public class IdVerifyActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.space_view) View spaceView;
	@BindView(R.id.activity_id_verify) LinearLayout activityIdVerify;
	@BindView(R.id.base_bar_layout) RelativeLayout baseBarLayout;
	@BindView(R.id.base_bar_title) TextView baseBarTitle;
	@BindView(R.id.base_bar_right) TextView baseBarRight;
	@BindView(R.id.iv_goback) ImageView ivGoback;
	@BindView(R.id.et_verify_idnum) EditText etVerifyId;
	@BindView(R.id.et_verify_name) EditText etVerifyName;
	@BindView(R.id.btn_put_verify) Button btnPutVerify;
	@BindView(R.id.iv_add_idpic) ImageView ivAddIdpic;
	@BindView(R.id.iv_add_idpic2) ImageView ivAddIdpic2;
	@BindView(R.id.iv_add_idpic3) ImageView ivAddIdpic3;
	@BindView(R.id.iv_delete_idpic_red) ImageView ivDeleteIdpicRed;
	@BindView(R.id.iv_delete_idpic_red2) ImageView ivDeleteIdpicRed2;
	@BindView(R.id.iv_delete_idpic_red3) ImageView ivDeleteIdpicRed3;
	@BindView(R.id.rl_verify_finish) RelativeLayout rlVerifyFinish;
	@BindView(R.id.rl_verify_finish2) RelativeLayout rlVerifyFinish2;
	@BindView(R.id.rl_verify_finish3) RelativeLayout rlVerifyFinish3;
    @BindView(R.id.iv_verifyid_pic) ImageView ivVerifyidPic1;
    @BindView(R.id.iv_verifyid_pic2) ImageView ivVerifyidPic2;
    @BindView(R.id.iv_verifyid_pic3) ImageView ivVerifyidPic3;
    /**
     * Taken from App in initData. loadVerification builds its request from it.
     */
    private String userId;
    private InputMethodManager inputMethodManager;
    /**
     * Drives both the form setup in initData and the choice between submit and resubmit in
     * checkAndSubmit. It may be null when the extra is missing.
     */
    private String realNameStatus;
    private String realName;
    private String idNumber;
    /**
     * Holds a local file path for each photo, either picked or cached from the server. A null or
     * empty value makes checkAndSubmit reject the submission.
     */
    private String handheldPhotoPath;
    private String frontPhotoPath;
    private String backPhotoPath;
    private PhotoPopupWindow photoPickDialog;
    /**
     * Takes 1, 2 or 3 for handheld, front and back. It is 0 until a slot is tapped, and
     * handlePhotoPath ignores results while it is 0.
     */
    private int selectedPhotoSlot;
    private static ProgressDialog progressDialog;
    private RealNameAuthRequest verifyRequest;

	@Override
	public int getLayoutId() {
		return R.layout.activity_id_verify;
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
        baseBarTitle.setText("身份验证");
        ivGoback.setOnClickListener(this);
        btnPutVerify.setOnClickListener(this);
        ivAddIdpic.setOnClickListener(this);
        ivAddIdpic2.setOnClickListener(this);
        ivAddIdpic3.setOnClickListener(this);
        ivDeleteIdpicRed.setOnClickListener(this);
        ivDeleteIdpicRed2.setOnClickListener(this);
        ivDeleteIdpicRed3.setOnClickListener(this);
        // The keyboard service is taken from the name field's context here, so hideSoftInput can
        // close it before the photo popup opens.
        inputMethodManager = (InputMethodManager) etVerifyName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        setTakePhotoEnabled(true);
    }

    //初始化数据
    @Override
    public void initData() {
        // userId has to be set before loadVerification below, because that request is built from
        // it.
        userId = App.getInstance().getUid();
        realNameStatus = getIntent().getStringExtra("RealNameStatus");
        if (!TextUtils.isEmpty(realNameStatus)){
            // Every status except "-1" fetches the stored record and sets the button to GONE. The
            // switch below may then change the button again: the locked statuses make it INVISIBLE
            // and "2" makes it VISIBLE.
            if (!"-1".equals(realNameStatus)){
                loadVerification();
                btnPutVerify.setVisibility(View.GONE);
            }
            // With "-1" or an unlisted status, no case matches and the form keeps the layout's
            // default state. An unlisted status such as "5" still loads the record and hides the
            // button.
            switch (realNameStatus) {
                case "0":
                case "1":
                case "3":
                case "4":
                    etVerifyName.setEnabled(false);
                    etVerifyName.setFocusable(false);
                    etVerifyName.setFocusableInTouchMode(false);
                    etVerifyId.setEnabled(false);
                    etVerifyId.setFocusable(false);
                    etVerifyId.setFocusableInTouchMode(false);
                    ivDeleteIdpicRed.setVisibility(View.INVISIBLE);
                    ivDeleteIdpicRed2.setVisibility(View.INVISIBLE);
                    ivDeleteIdpicRed3.setVisibility(View.INVISIBLE);
                    btnPutVerify.setVisibility(View.INVISIBLE);
                    break;

                // For status 2 the loaded record stays editable. Its delete buttons and submit
                // button stay visible, so the user can replace photos and resubmit.
                case "2":
                    etVerifyName.setEnabled(true);
                    etVerifyName.setFocusable(true);
                    etVerifyName.setFocusableInTouchMode(true);
                    etVerifyId.setEnabled(true);
                    etVerifyId.setFocusable(true);
                    etVerifyId.setFocusableInTouchMode(true);
                    ivDeleteIdpicRed.setVisibility(View.VISIBLE);
                    ivDeleteIdpicRed2.setVisibility(View.VISIBLE);
                    ivDeleteIdpicRed3.setVisibility(View.VISIBLE);
                    btnPutVerify.setVisibility(View.VISIBLE);
                    break;
            }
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
        // Only the compressed image path is used. handlePhotoPath checks its extension before
        // storing it.
        String path = result.getImage().getCompressPath();
        DebugLog.debug("path===" + path);
        handlePhotoPath(path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:// 后退
                finish();
                break;

            case R.id.iv_add_idpic:// 添加手持证件照
                // The slot is recorded before the picker opens, so the result that arrives later
                // in takeSuccess is stored in this slot.
                selectedPhotoSlot = 1;
                showPhotoPicker();
                break;

            case R.id.iv_delete_idpic_red:// 手持证件照删除按钮
                // Clearing the path is what matters for submission: checkAndSubmit will ask for
                // this photo again.
                rlVerifyFinish.setVisibility(View.GONE);
                handheldPhotoPath = null;
                break;

            case R.id.iv_add_idpic2:// 添加证件照正面
                selectedPhotoSlot = 2;
                showPhotoPicker();
                break;

            case R.id.iv_delete_idpic_red2:// 证件照正面删除按钮
                rlVerifyFinish2.setVisibility(View.GONE);
                frontPhotoPath = null;
                break;

            case R.id.iv_add_idpic3:// 添加证件照反面
                selectedPhotoSlot = 3;
                showPhotoPicker();
                break;

            case R.id.iv_delete_idpic_red3:// 证件照反面删除按钮
                rlVerifyFinish3.setVisibility(View.GONE);
                backPhotoPath = null;
                break;

            case R.id.btn_put_verify://提交验证
                checkAndSubmit();
                break;
        }
    }

    private void showPhotoPicker() {
        hideSoftInput();
        // A new popup is made on each open and kept in the field so that the shared listener can
        // dismiss it.
        photoPickDialog = new PhotoPopupWindow(context, photoPickListener);
        photoPickDialog.show(this);
    }

    /**
     * 添加图片的dialog
     */
    private View.OnClickListener photoPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before the camera or gallery starts, so it is gone when the
            // result returns.
            photoPickDialog.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:
                    takePhoto();
                    break;

                case R.id.pickPhotoBtn:
                    pickPhoto();
                    break;
            }
        }
    };

	private void checkAndSubmit() {
		    // No check stops early, so a later failure overwrites an earlier message and only the
		    // last one is shown. For example, an empty name plus a missing back photo shows
		    // "请上传证件照反面".
		    String inputMessage = null;
			realName = etVerifyName.getText().toString().trim();
			idNumber = etVerifyId.getText().toString().trim();
			// The name must be 1 to 8 characters after trimming. The id is only length-checked: 18
			// characters of any kind pass.
			if (TextUtils.isEmpty(realName)) {
				inputMessage = "请填写真实姓名";
			} else if (realName.length() > 8) {
				inputMessage = "姓名长度过长";
			}
			if (TextUtils.isEmpty(idNumber)) {
				inputMessage = "请填写证件号";
			} else if (idNumber.length() != 18) {
				inputMessage = "请输入18位身份证号";
			}
		    // A photo counts as present only if its path is non-empty. Existence of the file is
		    // not checked here.
		    if (TextUtils.isEmpty(handheldPhotoPath)) {
			    inputMessage = "请上传手持证件照";
		    }
		    if(TextUtils.isEmpty(frontPhotoPath)){
				inputMessage = "请上传证件照正面";
			}
			if (TextUtils.isEmpty(backPhotoPath)) {
				inputMessage  = "请上传证件照反面";
			}
			if(!TextUtils.isEmpty(inputMessage)) {
				showToast(inputMessage);
			}else {
				// The request is built only after all checks pass. A status other than "2" or "-1"
				// builds it but sends nothing.
				verifyRequest = new RealNameAuthRequest(realName, idNumber, "0");
				if ("2".equals(realNameStatus)) {
					resubmitVerification();
				} else if ("-1".equals(realNameStatus)) {
					submitVerification();
				}
			}
	}

	/**
	 * 状态为 -1 时提交实名认证资料
	 */
	private void submitVerification() {
		// Sends the text fields together with the three local photo paths. The screen closes only
		// on success, and API errors are shown as a message.
		ApiClient.getInstance().submitRealNameAuth(verifyRequest,handheldPhotoPath,frontPhotoPath,backPhotoPath, new BaseObserver<BaseResponse>() {
			@Override protected void showLoading() { showProgress("正在提交，请稍候..."); }

			@Override protected void hideLoading() { hideProgress(); }

			// Any API error shows the same fixed message instead of the server's text.
			@Override public void onApiError(ExceptionHandler.ApiException error) { showToast("提交失败，请稍后重试"); }

			@Override protected void onSuccess(BaseResponse response) {
				// onSuccess hides the progress dialog itself as well as through hideLoading. A
				// response without success keeps the screen open and shows nothing.
				hideProgress();
				if(response.isSuccess()){
					finish();
				}
			}
		});
	}

	/**
	 * 状态为 2 时提交实名认证资料
	 */
	private void resubmitVerification() {
		ApiClient.getInstance().resubmitRealNameAuth(verifyRequest,handheldPhotoPath,frontPhotoPath,backPhotoPath, new BaseObserver<BaseResponse>() {
			@Override protected void showLoading() { showProgress("正在提交，请稍候..."); }

			@Override protected void hideLoading() {hideProgress(); }

			@Override public void onApiError(ExceptionHandler.ApiException error) { showToast("提交失败，请稍后重试"); }

			// Same as the first-time submit except that it targets the resubmit endpoint. An
			// unsuccessful response is also silent here.
			@Override protected void onSuccess(BaseResponse response) {
				if(response.isSuccess()){
					finish();
				}
			}
		});
	}

    /**
     * 读取实名认证信息
     */
    private void loadVerification() {
        // userId must already be set, which initData does before it calls this method.
        UserIdRequest userIdRequest = new UserIdRequest(userId);
        ApiClient.getInstance().fetchRealNameInfo(userIdRequest,new BaseObserver<BaseResponse<IdentityVerification>>() {
            @Override
            protected void showLoading() {showProgress("正在读取实名信息，请稍候...");}

            @Override
            protected void hideLoading() {hideProgress();}

            @Override
            protected void onSuccess(BaseResponse<IdentityVerification> response) {
                // The record only fills the text fields and starts three separate image fetches.
                // Until each fetch ends, that photo's path field stays null.
                if(response.isSuccessWithData()) {
                    etVerifyName.setText(response.getData().getUserRealName());
                    etVerifyId.setText(response.getData().getUserCardNo());
                    // The three preview containers are shown at once, before their images arrive.
                    rlVerifyFinish.setVisibility(View.VISIBLE);
                    rlVerifyFinish2.setVisibility(View.VISIBLE);
                    rlVerifyFinish3.setVisibility(View.VISIBLE);
                    String handlePicUrl = response.getData().getHandlePic();
                    String facePicUrl = response.getData().getFace();
                    String noFacePicUrl = response.getData().getNoface();
                    // 下载图片并记录本地文件路径
                    loadVerifyImage(handlePicUrl,ivVerifyidPic1);
                    // Each call passes its own ImageView. The view's id later decides which path
                    // field receives the cached file.
                    loadVerifyImage(facePicUrl,ivVerifyidPic2);
                    loadVerifyImage(noFacePicUrl,ivVerifyidPic3);
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException error) {
                showToast("读取实名信息失败，请稍后重试");
            }
        });
    }

    /**
     * 从服务器获取验证图片，显示并记录本地文件路径
     */
    private void loadVerifyImage(String imageKey, final ImageView imageView) {
        // The image key from the record is sent as the request body and comes back as Base64 text.
        UploadRequest uploadRequest = new UploadRequest(imageKey);
        ApiClient.getInstance().fetchImageBase64(uploadRequest, new BaseObserver<BaseResponse<String>>() {
            @Override protected void showLoading() { }

            @Override protected void hideLoading() { }

            // Failures are ignored: the preview stays empty and its path stays null, so
            // checkAndSubmit will ask for that photo.
            @Override public void onApiError(ExceptionHandler.ApiException error) { }

            @Override protected void onSuccess(BaseResponse<String> response) {
                if (response.isSuccessWithData()) {
                    String result = response.getData();
                    // Base64.DEFAULT decoding accepts line breaks in the server's text.
                    byte[] bytes = Base64.decode(result, Base64.DEFAULT);
                    ImageLoader.loadBytesWithCache(context, bytes, imageView, new ImageLoader.PathCallback() {
                        @Override public void onPathReady(String path) {
                            // Maps the view back to its slot. A loaded record can then be
                            // resubmitted without picking the photos again.
                            switch (imageView.getId()) {
                                case R.id.iv_verifyid_pic:
                                    handheldPhotoPath = path;
                                    break;

                                case R.id.iv_verifyid_pic2:
                                    frontPhotoPath = path;
                                    break;

                                case R.id.iv_verifyid_pic3:
                                    backPhotoPath = path;
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

	private void pickPhoto() {
		getTakePhoto().onPickFromGallery();
	}

	private void takePhoto() {
		getTakePhoto().onPickFromCapture(PhotoConfig.getCaptureUri());
	}

    /**
     * 处理选择后的图片
     *
     * @param photoPath 图片的路径
     */
    private void handlePhotoPath(String photoPath) {
        // Only paths ending in lowercase or uppercase .png or .jpg are accepted. For example,
        // "a.jpeg" or "a.Jpg" is dropped without a message.
        boolean isCorrect = !TextUtils.isEmpty(photoPath)
                && (photoPath.endsWith(".png") || photoPath.endsWith(".PNG") || photoPath.endsWith(".jpg") || photoPath.endsWith(".JPG"));
        if (isCorrect) {
            // Slot 1, 2 or 3 shows the thumbnail, reveals its container and stores the path. Slot
            // 0 stores nothing.
            if (selectedPhotoSlot == 1) {
                ImageLoader.loadThumbnail(this, photoPath, ivVerifyidPic1);
                rlVerifyFinish.setVisibility(View.VISIBLE);
                handheldPhotoPath = photoPath;
            } else if (selectedPhotoSlot == 2) {
                ImageLoader.loadThumbnail(this, photoPath, ivVerifyidPic2);
                rlVerifyFinish2.setVisibility(View.VISIBLE);
                frontPhotoPath = photoPath;
            } else if (selectedPhotoSlot == 3) {
                ImageLoader.loadThumbnail(this, photoPath, ivVerifyidPic3);
                rlVerifyFinish3.setVisibility(View.VISIBLE);
                backPhotoPath = photoPath;
            }
        }
    }

	private void hideSoftInput() {
		// The null check covers calls made before initView has fetched the service.
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(etVerifyName.getWindowToken(), 0);
		}
	}

}
