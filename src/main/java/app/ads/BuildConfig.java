package app.ads;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.media";
  public static final String BUILD_TYPE = "release";
}
