/*
 * Request body carrying a single code string, fixed at construction.
 */
package com.android.bossien.gdtql.net.model;

public class KouDunReqModel {
    //编码
    private String code;

    public KouDunReqModel(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
