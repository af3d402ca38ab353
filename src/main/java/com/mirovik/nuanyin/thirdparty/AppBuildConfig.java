/*
 * Fixed build values for a release build: debugging off, version code 23 named 1.1.0, and an empty
 * flavor.
 */
package com.mirovik.nuanyin.thirdparty;

public final class AppBuildConfig {

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.mirovik.nuanyin.thirdparty";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 23;

  public static final String VERSION_NAME = "1.1.0";
}
