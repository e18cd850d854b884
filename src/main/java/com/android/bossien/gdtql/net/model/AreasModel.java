/*
 * Read-only record of code, parent and value strings plus an id, sort and description. No setter
 * or constructor assigns the private fields, so they hold null unless something fills them through
 * reflection.
 */
package com.android.bossien.gdtql.net.model;

public class AreasModel {
    /**编码
     *
     */
    private String codeId;
    /**
     * 父编码
     */
    private String parent;
    /**
     * 编码值
     */
    private String code;
    /**
     * 数据编码值
     */
    private String value;
    /**
     * 注册ID
     */
    private String id;
    /**
     * 数据编码
     */
    private String codeValueCode;
    /**
     * 排序
     */
    private String sort;
    /**
     * 描述
     */
    private String description;

    public String getCodeId() {
        return codeId;
    }


    public String getParent() {
        return parent;
    }


    public String getCode() {
        return code;
    }


    public String getValue() {
        return value;
    }

    public String getCodeValueCode() {
        return codeValueCode;
    }

    /**
     * sort is kept as text, so ordering by it compares characters, not numbers: "10" comes before
     * "9" because '1' sorts before '9'.
     */
    public String getSort() {
        return sort;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

}
