package com.quamenex.weixiaoWorkers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quamenex.weixiaoWorkers";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_APP_KEY";
  public static final String UTSVersion = "46424245414530";
  public static final int VERSION_CODE = 52373;
  public static final String VERSION_NAME = "5.23.73";
}
