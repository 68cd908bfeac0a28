/*
 * Reuses AuthPresenter's requests with type "2", and sends three files instead of two. A loaded
 * application goes to fillAuthInfo. Each sending outcome ends in onRecordSaved, onSubmitSuccess or
 * onSubmitError.
 */
package com.elrivo.social.my.presenter;

import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.bean.AuthRequest;
import com.elrivo.social.bean.VoiceAuthInfo;
import com.elrivo.social.my.contract.AuthContract;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The consultant application: its example picture, an earlier application, and sending a first
 * application (S_11_03) or an update (S_11_04) with two photos and the recording.
 */
public class ConsultantAuthPresenter extends AuthPresenter {

    public ConsultantAuthPresenter(AuthContract.AuthView view) {
        super(view, "2");
    }

    @Override
    protected void showAuthInfo(VoiceAuthInfo info) {
        view.fillAuthInfo(info);
    }

    /**
     * These overload, rather than override, the two-path methods of the base class, which stay
     * callable on this object.
     */
    public void submitAuth(AuthRequest request, String leftPhotoUrl, String rightPhotoUrl, String recordUrl) {
        send("S_11_03", request, files(leftPhotoUrl, rightPhotoUrl, recordUrl));
    }

    public void updateAuth(AuthRequest request, String leftPhotoUrl, String rightPhotoUrl, String recordUrl) {
        send("S_11_04", request, files(leftPhotoUrl, rightPhotoUrl, recordUrl));
    }

    /**
     * The parts leftPhoto, rightPhoto and record are sent in that order, with the values passed
     * through as given.
     */
    private static Map<String, String> files(String leftPhotoUrl, String rightPhotoUrl, String recordUrl) {
        Map<String, String> files = new LinkedHashMap<>();
        files.put("leftPhoto", leftPhotoUrl);
        files.put("rightPhoto", rightPhotoUrl);
        files.put("record", recordUrl);
        return files;
    }

    @Override
    protected void onSent(String serviceId, BaseResponse response) {
        // A failed reply goes to onSubmitError whatever the service id; only a success is split
        // into an update (S_11_04) or a first application.
        if (!response.isSuccess()) {
            view.onSubmitError(response.getMessage());
        } else if ("S_11_04".equals(serviceId)) {
            view.onRecordSaved();
        } else {
            view.onSubmitSuccess();
        }
    }

    @Override
    protected void onSendError(String serviceId, String msg) {
        // Call errors also go to onSubmitError for both ids, unlike the base class, which splits
        // them into save and upload errors.
        view.onSubmitError(msg);
    }
}
