/*
 * Popup dismiss listener that keeps a NowadayFragment reference; its own onDismiss does nothing,
 * so subclasses supply any behaviour.
 */
package com.elrivo.social.now.fragment;

import android.widget.PopupWindow;

class NowadayDismissListener implements PopupWindow.OnDismissListener {
    final NowadayFragment fragment;

    NowadayDismissListener(NowadayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {}
}
