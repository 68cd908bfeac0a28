/*
 * Reports whether any of a set of runtime permissions is denied to the app, checking them in order
 * and stopping at the first denial.
 */
package com.elrivo.social.ui.activity.permissionActivity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        // Keeps the application context so the checker does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * With no arguments the loop never runs and the result is false.
     */
    public boolean isAnyPermissionDenied(String... permissions) {
        boolean result = false;
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                result= true;
                break;
            }
        }
        return result;
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
