package com.cylatec;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cylatec.cylatec_app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cylatecProduction";
  public static final int VERSION_CODE = 30001;
  public static final String VERSION_NAME = "2.10.1";
  // Field from the product flavor: cylatec
  public static final String FLAVOR_company = "cylatec";
  // Field from the product flavor: production
  public static final String FLAVOR_releaseType = "production";
}
