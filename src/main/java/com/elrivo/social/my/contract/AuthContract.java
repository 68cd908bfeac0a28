package com.elrivo.social.my.contract;

import com.elrivo.social.bean.AuthInfo;
import com.elrivo.social.bean.VoiceAuthInfo;

/**
 * Certification: the list of certifications (AuthActivity) and the two application forms (voice
 * actor, consultant). Each screen overrides the view methods its presenter calls.
 */
public interface AuthContract {

    /**
     * Handed to a form view; the forms keep nothing of it.
     */
    interface AuthCallback {
    }

    interface AuthPresenter {
        void loadAuthInfo();
    }

    interface AuthView {
        default void setPresenter(AuthPresenter presenter) {
        }

        /** The list: the user's certification state. */
        default void showAuthInfo(AuthInfo info) {
        }

        default void setCallback(AuthCallback callback) {
        }

        default void onAuthDataLoaded(AuthCallback callback) {
        }

        /** The address of the example picture of the form. */
        default void setExampleUrl(String exampleUrl) {
        }

        /** An earlier voice-actor application. */
        default void showAuthInfo(VoiceAuthInfo info) {
        }

        /** An earlier consultant application. */
        default void fillAuthInfo(VoiceAuthInfo info) {
        }

        /** Consultant form: an earlier application was updated. */
        default void onRecordSaved() {
        }

        /** Consultant form: a first application was sent. */
        default void onSubmitSuccess() {
        }

        default void onSubmitError(String msg) {
        }

        /** Voice-actor form: a first application was sent. */
        default void onUploadSuccess() {
        }

        default void onUploadError(String msg) {
        }

        /** Voice-actor form: an earlier application was updated. */
        default void onSaveSuccess() {
        }

        default void onSaveError(String msg) {
        }
    }
}
