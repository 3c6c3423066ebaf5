package com.norrinix.loader;

import com.norrinix.AppPermissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What must be shown about an app an ad offers for download: name, publisher, version, size,
 * privacy page and permissions.
 */
public class ReaperAppMiitInfo {
    public String appName;
    public String desc;
    public String iconUrl;
    public String privacyUrl;
    public String versionName;
    public long appSize;
    public String publisher;
    public List<AppPermissionInfo.Permission> permissions = new ArrayList<>();

    public String getAppName() {
        return appName;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getPublisher() {
        return publisher;
    }

    public List<AppPermissionInfo.Permission> getPermissions() {
        return permissions;
    }

    @Override
    public String toString() {
        return "ReaperAppMiitInfo{appName=" + appName + ", publisher=" + publisher
                + ", version=" + versionName + ", size=" + appSize + ", privacy=" + privacyUrl
                + ", permissions=" + permissions.size() + "}";
    }
}
