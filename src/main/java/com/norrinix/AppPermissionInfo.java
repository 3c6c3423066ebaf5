package com.norrinix;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions an offered app asks for, each with its description.
 */
public class AppPermissionInfo {
    public final List<Permission> permissions = new ArrayList<>();

    public List<Permission> getPermissions() {
        return permissions;
    }

    public static class Permission {
        public final String name;
        public final String desc;

        public Permission(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
