package com.garberen.kangkang.schooltribe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.garberen.kangkang.schooltribe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "2.3.9";
  public static final String BASE_URL = "https://app-host.example/";
  public static final String BANNER_URL = "https://img.app-host.example/update/banner.txt";
  public static final String SCHOOL_URL = "https://img.app-host.example/update/school.txt";
  public static final String SHARE_URL = "https://app-host.example/h5/index.html#/?messageId=%S";
  public static final String START_URL = "https://img.app-host.example/update/start.txt";
  public static final String UPDATE_URL = "https://img.app-host.example/update/android_update.json";
}
