package com.valvoria.fileselectorlib;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.valvoria.fileselectorlib";
  public static final String BUILD_TYPE = "zbRelease";
}
