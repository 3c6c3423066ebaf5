package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;

import java.util.List;

/**
 * App facts a source wrapper fills for a download ad. miitInfo is the record waiting for the
 * download confirm screen, which takes it once.
 */
public class AdAppInfo extends ReaperAppMiitInfo {
    public static ReaperAppMiitInfo miitInfo;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setPermissions(List<AppPermissionInfo.Permission> permissions) {
        this.permissions.clear();
        if (permissions != null) {
            this.permissions.addAll(permissions);
        }
    }

    public void addPermission(AppPermissionInfo.Permission permission) {
        permissions.add(permission);
    }
}
