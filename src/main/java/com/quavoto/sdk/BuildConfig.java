package com.quavoto.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quavoto.jsccc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_csj_haoyou_jsccc";
  public static final int VERSION_CODE = 126;
  public static final String VERSION_NAME = "1.2.6";
  // Fields from product flavor: channel_csj_haoyou_jsccc
  public static final boolean IS_LANDSCAPE = false;
  public static final boolean bqltyt = false;
  public static final boolean bzmnq = false;
  public static final boolean ddfy = false;
  public static final boolean fdfz = false;
  public static final boolean fkccj = false;
  public static final boolean gzmt = false;
  public static final boolean hhhhh = false;
  public static final boolean kcyh = false;
  public static final boolean rzty = false;
  public static final boolean szwcs = false;
  public static final boolean tomato = true;
  public static final boolean wagfz = false;
  public static final boolean wjjs = false;
  public static final boolean yyzt = false;
  public static final boolean IS_BILI = false;
  public static final boolean IS_4399 = false;
  public static final boolean qqscdzz = false;
  public static final boolean zcbgs = false;
  public static final boolean zcbgs2 = false;
  public static final boolean IS_AD = true;
  public static final boolean IS_BOTTOM = false;
}
