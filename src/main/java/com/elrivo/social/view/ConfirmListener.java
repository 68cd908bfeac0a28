/*
 * Callback pair reporting whether the user confirmed or cancelled an action.
 */
package com.elrivo.social.view;

/**
 * 用于取消、确认动作的监听器
 */
public interface ConfirmListener {

    void onConfirm();

    void onCancel();
}
