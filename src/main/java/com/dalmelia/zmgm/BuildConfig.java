package com.dalmelia.zmgm;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TAG = "1001a";
  public static final String PACKAGE_NAME = "com.dalmelia.zmgm";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.0.2";
}
