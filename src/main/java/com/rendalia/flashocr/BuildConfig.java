package com.rendalia.flashocr;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.rendalia.flashocr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cnApiCnTencent";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.4.7";
  public static final String API_URL = "https://ocr-api.example/";
  public static final String FLAVOR_api = "apiCn";
  public static final String FLAVOR_local = "cn";
  public static final String FLAVOR_store = "Tencent";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
