package com.android.bossien.gdtql.net.model;

/**
 * The sample cabinet's read-code record for one device: dataFlag is the current stage.
 */
public class GetPDAReadCodeByPDANameModel {
    //注册ID
    private String id;
    //设备名称
    private String pdaName;
    //样品编码
    private String sampleCode;
    //流程标识
    private int dataFlag;
    //备注
    private String remark;

    public String getId() {
        return id;
    }

    public String getPdaName() {
        return pdaName;
    }

    public String getSampleCode() {
        return sampleCode;
    }

    public int getDataFlag() {
        return dataFlag;
    }

    public String getRemark() {
        return remark;
    }
}
