/*
 * Request body naming one application by its code, which is set once in the constructor.
 */
package com.android.bossien.gdtql.net.model;

public class GetAppStartupInfoReqModel {
    //应用编码
    private String appCode;

    public GetAppStartupInfoReqModel(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }
}
