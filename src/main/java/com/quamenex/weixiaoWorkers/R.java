package com.quamenex.weixiaoWorkers;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int icon;

    public static int push;

    public static int splash;

    public static int splash_for_android11;

    private drawable() {
    }

    static {
      icon = 2131165373;
      push = 2131165397;
      splash = 2131165414;
      splash_for_android11 = 2131165415;
    }
  }

  public static final class string {
    public static int app_name;

    private string() {
    }

    static {
      app_name = 2131689500;
    }
  }

  public static final class style {
    public static int DCloudActivityTheme;

    public static int DCloudActivityWithSPlashTheme;

    public static int DCloudSplashTheme;

    public static int DCloudTranslucentTheme;

    private style() {
    }

    static {
      DCloudActivityTheme = 2131755172;
      DCloudActivityWithSPlashTheme = 2131755173;
      DCloudSplashTheme = 2131755174;
      DCloudTranslucentTheme = 2131755177;
    }
  }
}
