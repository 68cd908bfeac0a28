/*
 * Handles the server's user-status reply for FloatWindowService by deciding whether the service
 * should re-check its floating window. A valid, successful reply refreshes the window only when
 * the status string is "0" or "4". A valid but unsuccessful reply also refreshes it. An invalid
 * reply or a network error changes nothing.
 */
package com.elrivo.social.service;

import com.elrivo.social.model.FriendStatus;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.net.ErrorHandler;
import com.elrivo.social.net.ResponseCallback;

class FloatWindowStatusCallback extends ResponseCallback<ApiResponse<FriendStatus>>{
    private final FloatWindowService service;

    FloatWindowStatusCallback(FloatWindowService service) {
        this.service = service;
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onFinish() {

    }

    @Override
    protected void onSuccess(ApiResponse<FriendStatus> response) {
        if (response.isValid()) {
            if (response.isSuccess()) {
                switch (response.getData().getStatus()) {
                    case "0":
                    case "4":
                        service.refreshWindow();
                        break;
                    // Any other status leaves the window as it currently is.
                    default:
                        break;
                }
            } else {
                service.refreshWindow();
            }
        }
    }

    @Override
    public void onError(ErrorHandler.ApiError e) {
    }
}
