/*
 * Result holder with an int status, an error message and the manual sampling code, time and user
 * plus an id. Each field has a plain getter and setter and no cross-field checks.
 */
package com.android.bossien.gdtql.net.model;

public class BeforeWriteCardModel {
    /**
     * 状态代码
     */
    private int status;
    /**
     * 错误提示
     */
    private String errorMsg;
    //人工采样编码
    private String sampleCode_RG;
    //采样时间
    private String samplingTime_RG;
    //采样人
    private String samplingUser_RG;
    //注册ID
    private String id;

    /**
     * status is a primitive int, so a never-set value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getSampleCode_RG() {
        return sampleCode_RG;
    }

    public void setSampleCode_RG(String sampleCode_RG) {
        this.sampleCode_RG = sampleCode_RG;
    }

    public String getSamplingTime_RG() {
        return samplingTime_RG;
    }

    public void setSamplingTime_RG(String samplingTime_RG) {
        this.samplingTime_RG = samplingTime_RG;
    }

    public String getSamplingUser_RG() {
        return samplingUser_RG;
    }

    public void setSamplingUser_RG(String samplingUser_RG) {
        this.samplingUser_RG = samplingUser_RG;
    }

    /**
     * id is stored and returned as given, with no format or null check.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
