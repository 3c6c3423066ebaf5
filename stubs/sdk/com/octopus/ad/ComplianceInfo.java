// Stand-in for the Octopus ad SDK (not served): the app details of a download ad (none for the placeholder).
package com.octopus.ad;

public class ComplianceInfo {
    public String getAppName() { return null; }

    public String getAppVersion() { return null; }

    public String getDeveloperName() { return null; }

    public String getFunctionDescUrl() { return null; }

    public String getPermissionsUrl() { return null; }

    public String getPrivacyUrl() { return null; }
}
