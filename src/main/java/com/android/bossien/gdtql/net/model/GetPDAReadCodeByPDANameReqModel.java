/*
 * Request body naming one device by its device name, fixed at construction.
 */
package com.android.bossien.gdtql.net.model;

public class GetPDAReadCodeByPDANameReqModel {
    //设备名称
    private String pdaName;

    public GetPDAReadCodeByPDANameReqModel(String pdaName) {
        this.pdaName = pdaName;
    }

    public String getPdaName() {
        return pdaName;
    }
}
