/*
 * Startup reply holding a list of permission strings; permissions stays null until it is set or
 * filled.
 */
package com.android.bossien.gdtql.net.model;

import java.util.List;

public class GetAppStartupInfoRespModel {
    //权限列表
    private List<String> permissions;

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }
}
