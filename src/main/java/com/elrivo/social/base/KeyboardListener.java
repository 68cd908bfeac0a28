/*
 * Told by KeyboardLayoutWatcher, on each visible-height change, whether the keyboard shows.
 */
package com.elrivo.social.base;

public interface KeyboardListener {

   void onKeyboardChanged(boolean isShow);
}
