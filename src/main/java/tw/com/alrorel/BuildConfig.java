package tw.com.alrorel;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "tw.com.alrorel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nanhai";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "1.0.107";
  public static final boolean LOG_DEBUG = false;
  public static final String CUSTOM_DATA = "CUSTOM_DATA_NANHAI";
  public static final String ENVIRONMENT = "nanhai";
}
