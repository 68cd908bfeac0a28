/*
 * Holds fixed build constants as compile-time values: release build type, debug and logging turned
 * off, the application id, flavor, version code and version name.
 */
package com.elrivo.social;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elrivo.social";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yingyonghui_1019";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final boolean LOGGING_ENABLED = false;
}
