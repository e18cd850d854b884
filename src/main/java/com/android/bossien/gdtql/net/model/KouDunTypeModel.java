package com.android.bossien.gdtql.net.model;

/**
 * One entry of a code list, such as a deduction type.
 */
public class KouDunTypeModel {
    //编码值
    private String code;
    //数据编码值
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
