package jp.gr.java_conf.mysoft.android.simplestudy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.gr.java_conf.mysoft.android.ps3_total";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ps3_total";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1.2";
}
