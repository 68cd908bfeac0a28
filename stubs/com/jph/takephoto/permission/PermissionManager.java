// Stand-in for TakePhoto 4.x (com.jph.takephoto, not served by any registry) PermissionManager:
// the pick calls need storage (and, for the camera, camera) permission; answers come from the real
// permission state, missing ones are requested from the user.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * checkPermission gates only the four pick calls and returns NOT_NEED for any other method. It
 * requests whatever storage or camera permission is missing and returns WAIT.
 * onRequestPermissionsResult maps the answer to request code 2000 to GRANTED, DENIED or one of the
 * ONLY_ kinds. handlePermissionsResult then either replays the stored InvokeParam or reports the
 * refusal to the listener and in a toast.
 */
public class PermissionManager {
    private static final int TC_REQUEST_PERMISSION_CODE = 2000;
    private static final List<String> PICK_METHODS = Arrays.asList("onPickFromCapture", "onPickFromCaptureWithCrop",
            "onPickFromGallery", "onPickFromGalleryWithCrop");

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        if (!PICK_METHODS.contains(name)) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (name.startsWith("onPickFromCapture") && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), TC_REQUEST_PERMISSION_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != TC_REQUEST_PERMISSION_CODE) {
            return TPermissionType.WAIT;
        }
        boolean cameraGranted = true;
        boolean storageGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (Manifest.permission.CAMERA.equals(permissions[i])) {
                cameraGranted = granted;
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                storageGranted = granted;
            }
        }
        if (cameraGranted && storageGranted) {
            return TPermissionType.GRANTED;
        }
        if (!cameraGranted && !storageGranted) {
            return TPermissionType.DENIED;
        }
        return cameraGranted ? TPermissionType.ONLY_STORAGE_DENIED : TPermissionType.ONLY_CAMERA_DENIED;
    }

    /**
     * GRANTED makes the waiting call again; a refusal is reported to the listener and shown.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        String tip = null;
        switch (type) {
            case DENIED:
                tip = "没有获取到相机和存储权限";
                break;
            case ONLY_CAMERA_DENIED:
                tip = "没有获取到相机权限";
                break;
            case ONLY_STORAGE_DENIED:
                tip = "没有获取到存储权限";
                break;
            case GRANTED:
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (IllegalAccessException | InvocationTargetException e) {
                    listener.takeFail(TResult.of(TImage.of("")), e.toString());
                }
                break;
            default:
                break;
        }
        if (tip != null) {
            listener.takeFail(TResult.of(TImage.of("")), tip);
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
