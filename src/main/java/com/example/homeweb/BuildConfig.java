package com.example.homeweb;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sample.h5app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sample";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3";
  // Fields from product flavor
  public static final String BASE_URL = "http://h5.sample.example/Api/getAppUrl";
}
