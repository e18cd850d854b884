/*
 * Request holder for the manual sampling code, sampling user and id. It has only the default
 * constructor, so each field stays null until its setter is called.
 */
package com.android.bossien.gdtql.net.model;

public class AfterWriteCardReqModel {
    //人工采样编码
    private String sampleCode_RG;
    //采样人
    private String samplingUser_RG;
    //注册ID
    private String id;

    public String getSampleCode_RG() {
        return sampleCode_RG;
    }

    public void setSampleCode_RG(String sampleCode_RG) {
        this.sampleCode_RG = sampleCode_RG;
    }

    public String getSamplingUser_RG() {
        return samplingUser_RG;
    }

    public void setSamplingUser_RG(String samplingUser_RG) {
        this.samplingUser_RG = samplingUser_RG;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
