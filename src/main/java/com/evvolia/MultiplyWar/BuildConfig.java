package com.evvolia.MultiplyWar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvolia.MultiplyWar";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 261012000;
  public static final String VERSION_NAME = "1.3.1";
}
