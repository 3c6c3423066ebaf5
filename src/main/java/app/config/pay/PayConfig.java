/*
 * Compile-time constants for the pay module: debug disabled, the release build type and the module
 * package string.
 */
package app.config.pay;

public final class PayConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  /**
   * 模块的包名
   */
  public static final String PAY_PACKAGE = "com.xgr.wechatpay";
}
