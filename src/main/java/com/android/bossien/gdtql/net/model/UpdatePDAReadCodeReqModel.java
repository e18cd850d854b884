/*
 * Plain request holder with a device name, sample code, integer flag and id; each getter returns
 * exactly what its setter stored, with no validation.
 */
package com.android.bossien.gdtql.net.model;

public class UpdatePDAReadCodeReqModel {

    private String pdaName;
    private String sampleCode;
    /**
     * An int field defaults to 0, so the flag reads as 0 until setDataFlag is called.
     */
    private int dataFlag;
    private String id;

    public String getPdaName() {
        return pdaName;
    }

    public void setPdaName(String pdaName) {
        this.pdaName = pdaName;
    }

    public String getSampleCode() {
        return sampleCode;
    }

    public void setSampleCode(String sampleCode) {
        this.sampleCode = sampleCode;
    }

    public int getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(int dataFlag) {
        this.dataFlag = dataFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
