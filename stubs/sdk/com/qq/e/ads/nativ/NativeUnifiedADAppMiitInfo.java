// Stand-in for the GDT ad SDK (not served): app details of a download ad (placeholder ads are no app).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    long getPackageSizeBytes();
}
