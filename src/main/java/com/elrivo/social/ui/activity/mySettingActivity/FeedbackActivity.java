/*
 * Collects feedback text and up to five screenshots, then uploads them together. Picked image
 * paths are kept in imagePaths, and refreshGrid copies them into gridItems, the list the
 * FeedbackAdapter draws, adding an "add" tile while fewer than five are chosen. A tap on the add
 * tile opens PhotoPopupWindow, whose buttons come back to onClick and start a camera or gallery
 * pick. takeSuccess then passes the compressed path to addImage. Submitting needs both text and at
 * least one image; it shows a progress dialog, calls sendFeedback and closes the screen once the
 * server reports success.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.ContentRequest;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.PhotoConfig;
import com.elrivo.social.view.PhotoPopupWindow;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, FeedbackAdapter.OnItemActionListener {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.ll_feedback)
    LinearLayout feedbackLayout;
    @BindView(R.id.gv_feed)
    RecyclerView feedImgGv;
    @BindView(R.id.et_feed)
    EditText inputFeedEt;
    @BindView(R.id.space_view)
    View spaceView;

    private ProgressDialog progressDialog;
    private InputMethodManager inputMethodManager;
    private String feedbackContent;
    /**
     * Chosen image paths in the order they were added; this list is sent with the request, and
     * positions from the grid index into it directly.
     */
    private List<String> imagePaths;
    /**
     * The same list instance is handed to the adapter, so refreshGrid must change it in place;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private List<String> gridItems;

    private PhotoPopupWindow photoPickerDialog;
    private FeedbackAdapter feedbackAdapter;

    public static final int REQUEST_CAMERA = 1;  //照相机的请求码
    public static final int REQUEST_GALLERY = 2; //打开相册的请求码

    @Override
    public void initView() {
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText("意见反馈");
        baseBarRight.setText("提交");
        baseBarRight.setOnClickListener(this);

        inputMethodManager = (InputMethodManager) inputFeedEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);//键盘

        // takeSuccess reads the compressed path of the result, so compression is turned on before
        // any pick.
        setCompressEnabled(true);
    }

    @Override
    public void initData() {
        imagePaths = new ArrayList<>();
        gridItems = new ArrayList<>();
        // Starts with only the "add" sentinel, so the empty grid shows the add tile.
        gridItems.add(0, "add");
        // Five columns match the five-image limit in refreshGrid, so the tiles fit on one row.
        feedImgGv.setLayoutManager(new GridLayoutManager(this, 5));
        feedbackAdapter = new FeedbackAdapter(this, gridItems, this);
        feedImgGv.setAdapter(feedbackAdapter);
        // The activity is the popup's click listener, which is how its takePhotoBtn, pickPhotoBtn
        // and cancelBtn taps reach onClick.
        photoPickerDialog = new PhotoPopupWindow(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.base_bar_right:
                checkAndSubmit();
                break;
            case R.id.takePhotoBtn://拍照上传
                // The pick is started first and the popup dismissed after; the result arrives
                // later through takeSuccess or takeFail.
                takePhoto();
                dismissPhotoPicker();
                break;
            case R.id.pickPhotoBtn://相册上传
                pickPhoto();
                dismissPhotoPicker();
                break;
            case R.id.cancelBtn:
                dismissPhotoPicker();
                break;
        }
    }

    @Override
    public void onItemAction(int id, int position) {
        switch (id) {
            case R.id.iv_delete:
                // Images always come before the "add" tile in gridItems, so the tapped grid
                // position is also the index into imagePaths.
                removeImage(position);
                break;
            case R.id.iv_add:
                showPhotoPicker();
                break;
        }
    }

    private void checkAndSubmit() {//填充验证
        feedbackContent = inputFeedEt.getText().toString().trim();
        // Both parts are required: text with no image, or an image with blank text, is rejected
        // with a toast.
        if (imagePaths == null || imagePaths.isEmpty() || TextUtils.isEmpty(feedbackContent)) {
            showToast("请填写意见反馈或上传截图");
            return;
        }
        submitFeedback();
    }

    private void submitFeedback() {
        // dismissProgressDialog dismisses this dialog on both success and failure.
        progressDialog = ProgressDialog.show(this, null, "正在提交意见，请稍候...");
        ContentRequest request = new ContentRequest(feedbackContent);
        ApiClient.getInstance().sendFeedback(request, imagePaths, new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {
                // When the server reports failure the screen stays open with its inputs, so the
                // user can submit again.
                if (response.isSuccess()) {
                    finish();
                }
                dismissProgressDialog();
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                dismissProgressDialog();
            }
        });
    }

    private void showPhotoPicker() {
        // Skips a second show while the popup is open, and hides the keyboard first so it does not
        // sit over the popup.
        if (!photoPickerDialog.isShowing()) {
            hideSoftInput();

            photoPickerDialog.show(this);
        }
    }

    private void dismissProgressDialog() {
        // Only called from the sendFeedback callbacks, which run after submitFeedback has created
        // the dialog.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void dismissPhotoPicker() {
        if (photoPickerDialog != null) {
            photoPickerDialog.dismiss();
        }
    }

    private void removeImage(int position) {
        // Removes by index, then rebuilds the whole grid so the add tile comes back when the count
        // drops below five.
        imagePaths.remove(position);
        refreshGrid();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        DebugLog.debug("msg===" + msg);
        DebugLog.debug("result===" + result.toString());
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed copy's path is stored; addImage ignores it when it is empty.
        String path = result.getImage().getCompressPath();
        DebugLog.debug("path===" + path);
        addImage(path);
    }

    private void takePhoto() {
        getTakePhoto().onPickFromCapture(PhotoConfig.getCaptureUri());
    }

    private void pickPhoto() {
        getTakePhoto().onPickFromGallery();
    }

    private void refreshGrid() {
        // Rebuilds from scratch: with three images gridItems becomes [p1, p2, p3, "add"]; with
        // five it holds only the five paths, so the add tile is gone and no further pick can be
        // started from the grid.
        gridItems.clear();
        if (imagePaths != null && !imagePaths.isEmpty()) {
            gridItems.addAll(imagePaths);
        }
        if (imagePaths.size() < 5) {
            gridItems.add("add");
        }
        feedbackAdapter.notifyDataSetChanged();
    }

    private void showSoftInput() {
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void hideSoftInput() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputFeedEt.getWindowToken(), 0);
        }
    }

    private void addImage(String imagePath) {
        // An empty path adds nothing and leaves the grid as it was.
        if (!TextUtils.isEmpty(imagePath)) {
            imagePaths.add(imagePath);
            refreshGrid();
        }
    }

}
