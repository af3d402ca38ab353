/*
 * Fixed build constants for the encounter package: a release build with DEBUG off, version code 23
 * and name 1.1.0.
 */
package com.mirovik.nuanyin.encounter;

public final class EncounterBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mirovik.nuanyin.encounter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.1.0";
}
