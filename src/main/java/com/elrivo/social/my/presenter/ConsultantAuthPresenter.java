package com.elrivo.social.my.presenter;

import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.bean.AuthRequest;
import com.elrivo.social.bean.VoiceAuthInfo;
import com.elrivo.social.my.contract.AuthContract;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The consultant application: its example picture, an earlier application, and sending a first
 * application (S_11_03) or an update (S_11_04) with two photos and the recording.
 */
public class ConsultantAuthPresenter {
    private static final String TYPE = "2";
    private final AuthContract.AuthView view;

    public ConsultantAuthPresenter(AuthContract.AuthView view) {
        this.view = view;
    }

    public void loadExample() {
        AuthRequest request = new AuthRequest();
        request.setType(TYPE);
        ApiClient.getInstance().getAuthExample(request, new BaseObserver<BaseResponse<String>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<String> response) {
                if (response.isSuccessWithData()) {
                    view.setExampleUrl(response.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    public void loadAuthInfo() {
        AuthRequest request = new AuthRequest();
        request.setType(TYPE);
        ApiClient.getInstance().getAuthDetail(request, new BaseObserver<BaseResponse<VoiceAuthInfo>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<VoiceAuthInfo> response) {
                if (response.isSuccessWithData()) {
                    view.fillAuthInfo(response.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    public void submitAuth(AuthRequest request, String leftPhotoUrl, String rightPhotoUrl, String recordUrl) {
        send("S_11_03", request, leftPhotoUrl, rightPhotoUrl, recordUrl);
    }

    public void updateAuth(AuthRequest request, String leftPhotoUrl, String rightPhotoUrl, String recordUrl) {
        send("S_11_04", request, leftPhotoUrl, rightPhotoUrl, recordUrl);
    }

    private void send(final String serviceId, AuthRequest request, String leftPhotoUrl, String rightPhotoUrl, String recordUrl) {
        request.setType(TYPE);
        Map<String, String> files = new LinkedHashMap<>();
        files.put("leftPhoto", leftPhotoUrl);
        files.put("rightPhoto", rightPhotoUrl);
        files.put("record", recordUrl);
        ApiClient.getInstance().submitAuth(serviceId, request, files, new BaseObserver<BaseResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (!response.isSuccess()) {
                    view.onSubmitError(response.getMessage());
                } else if ("S_11_04".equals(serviceId)) {
                    view.onRecordSaved();
                } else {
                    view.onSubmitSuccess();
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                view.onUploadError(e.getMessage());
            }
        });
    }
}
