// Stand-in for the Pangle ad SDK (not served): app compliance details of a download ad (placeholders are no app).
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    Map<String, String> getPermissionsMap();
}
