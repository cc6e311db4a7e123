package com.cyrevo.browser;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyrevo.browser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qihu360";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.1.0";
  public static final boolean FULL_VERSION = true;
}
