package com.mivorio.dev375438.app351272;

public final class BuildConfig {
  public static final boolean DEBUG;
  public static final String APPLICATION_ID = "com.mivorio.dev375438.app351272";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1059;
  public static final String VERSION_NAME = "4.0.wolf";
  static {
    DEBUG = Boolean.parseBoolean("false");
  }
}
