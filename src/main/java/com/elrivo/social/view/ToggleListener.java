/*
 * Callback pair reporting a switch turned on or turned off.
 */
package com.elrivo.social.view;

public interface ToggleListener {
    void onOn();
    void onOff();
}
