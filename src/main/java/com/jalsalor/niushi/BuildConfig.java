package com.jalsalor.niushi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalsalor.niushi";
  public static final String BUILD_TYPE = "zbRelease";
  public static final int VERSION_CODE = 77;
  public static final String VERSION_NAME = "1.0.76";
  public static final String BASE_URL = "https://www.app-host.example/zb-api/";
}
