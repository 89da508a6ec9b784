package com.ixtafen.colorbynumber;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.inapp.no.paint.color.by.number.coloring";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "applovin";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "2.6.5";
  public static final boolean APPLOVIN_MAX = true;
  public static final boolean CHINA = false;
  public static final boolean TEST = false;
}
