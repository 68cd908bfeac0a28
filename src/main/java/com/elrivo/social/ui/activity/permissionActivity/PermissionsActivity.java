/*
 * Runs one runtime permission request for the strings passed through startForResult and ends with
 * a result code, showing no layout of its own. onCreate skips the request when no array was passed
 * or nothing is denied; otherwise the system answer arrives in onRequestPermissionsResult.
 */
package com.elrivo.social.ui.activity.permissionActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the permissions it was started with. Result 0 when all are granted, 1 when any is
 * denied (the caller then quits).
 */
public class PermissionsActivity extends Activity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    /**
     * Used only between this activity and the system, and separate from the requestCode the caller
     * passes to startForResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "extra_permissions";

    public static void startForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra counts as all granted, so a start without permissions returns
        // PERMISSIONS_GRANTED at once.
        if (permissions == null || !new PermissionChecker(this).isAnyPermissionDenied(permissions)) {
            allPermissionsGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An answer carrying any other request code also goes to the denied branch.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted();
        } else {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    /**
     * Returns false at the first PERMISSION_DENIED; an empty array returns true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void allPermissionsGranted() {
        // setResult comes before finish so the caller gets the code in onActivityResult.
        setResult(PERMISSIONS_GRANTED);
        finish();
    }
}
