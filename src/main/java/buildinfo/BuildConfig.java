package buildinfo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "example.android.framework.ui.magicindicator";
  public static final String BUILD_TYPE = "release";
}
