/*
 * Reports facts about the device and the Android build: identifiers, brand, model, manufacturer,
 * API level checks, vendor ROM and feature probes, and screen size. Every method is static.
 * getDeviceId is the only method that reads the Context stored by init, while isLargeScreen and
 * isTablet take a Context on each call. Version checks compare SDK_INT with the named release
 * constants, and vendor checks are substring tests on the trimmed model or manufacturer.
 */
package com.elrivo.social.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.lang.reflect.Method;

public class CrashReporter {

  private static final String MIUI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
  private static final String MIUI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
  private static final String MIUI_STORAGE_KEY = "ro.miui.internal.storage";

  /**
   * init must run before getDeviceId.
   */
  private static Context context;

  public static void init(Context context) {
    CrashReporter.context = context;
  }

  public static String getDeviceId() {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String deviceId = tm.getDeviceId();
    // A null id from TelephonyManager becomes "-", so the result is never null.
    if (deviceId == null) deviceId = "-";
    return deviceId;
  }

  public static String getBrand() {
    return android.os.Build.BRAND;
  }

  public static String getModel() {
    return android.os.Build.MODEL;
  }

  public static int getSdkInt() {
    return android.os.Build.VERSION.SDK_INT;
  }

  public static String getReleaseVersion() {
    return android.os.Build.VERSION.RELEASE;
  }

  public static boolean isMiui() {
    boolean isMIUI = false;
    try {
      BuildProp prop = BuildProp.load();
      // The ROM counts as MIUI if any one of the three property keys is present. An IOException
      // while loading leaves the result false.
      if (prop.getProperty(MIUI_VERSION_CODE_KEY, null) != null
          || prop.getProperty(MIUI_VERSION_NAME_KEY, null) != null
          || prop.getProperty(MIUI_STORAGE_KEY, null) != null) {
        isMIUI = true;
      } else {
        isMIUI = false;
      }
    } catch (IOException e) {
    }
    return isMIUI;
  }

  public static boolean hasSmartBarSupport() {
    try {
      // Look up Build.hasSmartBar()
      Method method = Build.class.getMethod("hasSmartBar");
      // getMethod throws instead of returning null when Build has no public hasSmartBar method. So
      // true means the lookup succeeded, and the catch gives false otherwise.
      return method != null;
    } catch (final Exception e) {
      return false;
    }
  }

  public static boolean isFroyoOrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
  }

  public static boolean isGingerbreadOrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
  }

  public static boolean isHoneycombOrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  public static boolean isHoneycombMr1OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
  }

  public static boolean isIceCreamSandwichOrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  public static boolean isJellyBeanOrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
  }

  public static boolean isJellyBeanMr1OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
  }

  public static boolean isJellyBeanMr2OrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
  }

  public static boolean isKitKatOrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  public static int getApiLevel() {
    return Build.VERSION.SDK_INT;
  }

  public static String getSdkString() {
    return Build.VERSION.SDK;
  }

  public static String getReleaseVersionTrimmed() {
    return Build.VERSION.RELEASE.trim();
  }

  public static boolean isZteDevice() {
    // Lower-casing makes this substring test case-insensitive, unlike isModelIn.
    return getModelTrimmed().toLowerCase().indexOf("zte") != -1;
  }

  public static boolean isSamsungDevice() {
    return getManufacturer().toLowerCase().indexOf("samsung") != -1;
  }

  public static boolean isHtcDevice() {
    return getManufacturer().toLowerCase().indexOf("htc") != -1;
  }

  public static boolean isModelIn(String... values) {
    String model = getModelTrimmed();
    if (values == null || model == null) return false;
    // The match here is case-sensitive and returns on the first value found anywhere in the
    // trimmed model. For example, model "AB-123X" with value "123" matches, and an empty string in
    // values matches any model.
    for (String value : values)
      if (model.indexOf(value) != -1) return true;
    return false;
  }

  public static String getModelTrimmed() {
    return android.os.Build.MODEL.trim();
  }

  public static String getManufacturer() {
    return android.os.Build.MANUFACTURER.trim();
  }

  public static boolean isLargeScreen(Context context) {
    // The mask keeps only the size bits of screenLayout. The size constants rise from small to
    // xlarge, so large and xlarge screens both pass.
    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  public static boolean isTablet(Context context) {
    // The device also needs API level 11 (Honeycomb) or above, so a large screen on an older
    // release is not treated as a tablet.
    return isHoneycombOrAbove() && isLargeScreen(context);
  }
}
