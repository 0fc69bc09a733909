package com.renbera.general;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renbera.exampleapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aware3";
  public static final int VERSION_CODE = 1603746901;
  public static final String VERSION_NAME = "37.7.2";
  public static final String A3_BASE_URL = "https://platform.example/";
  public static final String FACTS_API_BASEURL = "https://nbsmobileapi.renweb.com";
  public static final String FACTS_AUTH_BASEURL = "https://accounts.renweb.com";
  public static final String FACTS_DISCOVERY_URI = "https://accounts.renweb.com";
  public static final String FACTS_REDIRECT_URI = "com.renweb.accounts:/oauthredirect";
  public static final String FACTS_TOKEN_ENDPOINT_URI = "https://accounts.renweb.com/connect/token";
  public static final boolean IS_DEV = false;
  public static final boolean USE_CRASHLYTICS = true;
  public static final boolean ENABLE_REST_SETUP = false;
  public static final boolean ENABLE_DEBUG_LOG = false;
}
