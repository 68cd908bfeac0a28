/*
 * Each request builds an AuthRequest stamped with this presenter's type, "1" from the public
 * constructor, and passes it to ApiClient with an observer whose loading hooks do nothing.
 * loadExample and loadAuthInfo pass successful data to the view and drop errors. submitAuth and
 * updateAuth go through send, which routes each outcome to onSent or onSendError, keyed by the
 * service id. A subclass changes how results reach the view by overriding showAuthInfo, onSent and
 * onSendError.
 */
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
 * The voice-actor application: its example picture, an earlier application, and sending a first
 * application (S_11_03) or an update (S_11_04) with the photo and the recording. The consultant
 * application sends the same calls with its own type, files and replies to its view.
 */
public class AuthPresenter {
    /**
     * Sent as the request type on every call, including the requests built by send.
     */
    private final String type;
    protected final AuthContract.AuthView view;

    public AuthPresenter(AuthContract.AuthView view) {
        this(view, "1");
    }

    protected AuthPresenter(AuthContract.AuthView view, String type) {
        this.view = view;
        this.type = type;
    }

    /** Fetches the example picture's address for the view. */
    public void loadExample() {
        AuthRequest request = new AuthRequest();
        request.setType(type);
        ApiClient.getInstance().getAuthExample(request, new BaseObserver<BaseResponse<String>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<String> response) {
                // Only a reply for which isSuccessWithData holds reaches the view; any other
                // reply, and every error, leaves the view unchanged.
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
        request.setType(type);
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
                    // Goes through the overridable showAuthInfo instead of the view, so a subclass
                    // can choose which view method shows the record.
                    showAuthInfo(response.getData());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    protected void showAuthInfo(VoiceAuthInfo info) {
        view.showAuthInfo(info);
    }

    public void submitAuth(AuthRequest request, String photoPath, String recordPath) {
        send("S_11_03", request, files(photoPath, recordPath));
    }

    public void updateAuth(AuthRequest request, String photoPath, String recordPath) {
        send("S_11_04", request, files(photoPath, recordPath));
    }

    /**
     * The LinkedHashMap keeps the parts in insertion order, photo then record; a null path is
     * still put in as a value.
     */
    private static Map<String, String> files(String photoPath, String recordPath) {
        Map<String, String> files = new LinkedHashMap<>();
        files.put("photo", photoPath);
        files.put("record", recordPath);
        return files;
    }

    /** Sends the application with its files, part name to path. */
    protected void send(final String serviceId, AuthRequest request, Map<String, String> files) {
        // Overwrites any type the caller set on the request with this presenter's own.
        request.setType(type);
        ApiClient.getInstance().submitAuth(serviceId, request, files, new BaseObserver<BaseResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse response) {
                // serviceId is captured so the reply can be told apart as a first application or
                // an update.
                onSent(serviceId, response);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                onSendError(serviceId, e.getMessage());
            }
        });
    }

    protected void onSendError(String serviceId, String msg) {
        // Any id other than S_11_04 is treated as a first upload.
        if ("S_11_04".equals(serviceId)) {
            view.onSaveError(msg);
        } else {
            view.onUploadError(msg);
        }
    }

    protected void onSent(String serviceId, BaseResponse response) {
        boolean update = "S_11_04".equals(serviceId);
        // A reply that arrives but reports failure reaches the same error callbacks as a failed
        // call, with the server's message.
        if (response.isSuccess()) {
            if (update) {
                view.onSaveSuccess();
            } else {
                view.onUploadSuccess();
            }
        } else if (update) {
            view.onSaveError(response.getMessage());
        } else {
            view.onUploadError(response.getMessage());
        }
    }
}
