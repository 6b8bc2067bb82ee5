package com.lorvivo.tv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.guangyinshike";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "downall001";
  public static final int VERSION_CODE = 6060;
  public static final String VERSION_NAME = "6.0.6";
}
