/*
 * Checks runtime permissions, asks only for the missing ones, and judges the answer the activity
 * receives. When a permission stays denied, it sends the user to the app's settings page. The
 * single instance keeps no state, so the calls may come in any order.
 */
package com.elrivo.social.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. Requests use code 0, so screens handle the answer in
 * onRequestPermissionsResult with requestCode 0.
 */
public class PermissionHelper {

    /**
     * Every request sends this code, so a screen cannot tell two requests apart by code alone.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Created eagerly; the class has no fields that change, so sharing one instance is harmless.
     */
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * True when every permission is already granted; otherwise asks for the missing ones and
     * returns false.
     */
    public boolean checkAndRequestAll(Activity activity, String... permissions) {
        // Only the permissions not granted yet are collected, so the system asks just for those.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request runs asynchronously, and the answer arrives later in
        // onRequestPermissionsResult. Returning false tells the caller to wait for that answer.
        requestPermissions(activity, missing.toArray(new String[missing.size()]));
        return false;
    }

    /**
     * True when the results are non-empty and all granted.
     */
    public boolean isGranted(int[] grantResults) {
        // A null or empty result array counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * For permissions denied for good: explains and offers the app's system settings page.
     */
    public void showPermissionDialog(final Activity activity) {
        // Tapping "取消" only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("缺少必要的权限，请到设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" URI with this app's package name opens this app's own
                        // details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
