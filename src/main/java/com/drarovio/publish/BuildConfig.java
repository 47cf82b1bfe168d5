package com.drarovio.publish;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elnenix.meizizi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yangzhou";
  public static final int VERSION_CODE = 104;
  public static final String VERSION_NAME = "4.0.4";
  public static final String RESOURCE_SERVER_URL = "http://service.publish.example";
  public static final String SERVER_URL = "http://public.publish.example";
}
