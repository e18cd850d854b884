/*
 * Manual sampling record in which every value, including weights, times and the isUse and isFinish
 * flags, is held as a String. No setter parses or checks its input, so null, empty or non-numeric
 * text is stored as given. Any arithmetic or comparison on weights or times needs a conversion by
 * the caller. sampleCode_RG, samplingTime_RG, samplingUser_RG and id share their names with fields
 * of BeforeWriteCardModel and AfterWriteCardReqModel. The paired fields samplingTime and
 * samplingTime_RG, and sampleCode and sampleCode_RG, are separate values.
 */
package com.android.bossien.gdtql.net.model;

public class ManualSamplingModel {
    /**
     * 煤种
     */
    private String fuelkindName;
    /**
     * 采样编码
     */
    private String sampleCode;
    /**
     * 采样地点
     */
    private String samplePlace;
    /**
     * 毛重地点
     */
    private String grossPlace;
    /**
     * 皮重地点
     */
    private String tarePlace;
    /**
     * 上传时间
     */
    private String uploadTime;
    /**
     * 卸货位置
     */
    private String unloadArea;
    /**
     * 扣款吨数
     */
    private String deductWeight;
    /**
     * 出厂时间
     */
    private String outFactoryTime;
    /**
     * 矿场名称
     */
    private String mineName;
    /**
     * 人工采样编码
     */
    private String sampleCode_RG;
    /**
     * 是否使用
     */
    private String isUse;
    /**
     * 备注
     */
    private String remark;
    /**
     * 是否完成采样
     */
    private String isFinish;
    /**
     * 运输公司名称
     */
    private String transportCompanyName;
    /**
     * 供应商名称
     */
    private String supplierName;
    /**
     * 注册ID
     */
    private String id;
    /**
     * 毛重时间
     */
    private String grossTime;
    /**
     * 毛重
     */
    private String grossWeight;
    /**
     * 车牌号
     */
    private String carNumber;
    /**
     * 入厂时间
     */
    private String inFactoryTime;
    /**
     * 卸货人
     */
    private String unloader;
    /**
     * 入厂地点
     */
    private String infactoryPlace;
    /**
     * 采样时间
     */
    private String samplingTime;
    /**
     * 人工采样时间
     */
    private String samplingTime_RG;
    /**
     * 人工采样人
     */
    private String samplingUser_RG;
    /**
     * 皮重时间
     */
    private String tareTime;
    /**
     * 皮重
     */
    private String tareWeight;
    /**
     * 票重
     */
    private String ticketWeight;
    /**
     * 结算吨数
     */
    private String suttleWeight;

    /**
     * 流水号
     */
    private String serialNumber;

    /**
     * serialNumber is returned exactly as stored, as text, with no numeric form.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getTransportCompanyName() {
        return transportCompanyName;
    }

    public void setTransportCompanyName(String transportCompanyName) {
        this.transportCompanyName = transportCompanyName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getFuelkindName() {
        return fuelkindName;
    }

    public void setFuelkindName(String fuelkindName) {
        this.fuelkindName = fuelkindName;
    }


    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getInFactoryTime() {
        return inFactoryTime;
    }

    public void setInFactoryTime(String inFactoryTime) {
        this.inFactoryTime = inFactoryTime;
    }

    public String getInfactoryPlace() {
        return infactoryPlace;
    }

    public void setInfactoryPlace(String infactoryPlace) {
        this.infactoryPlace = infactoryPlace;
    }

    /**
     * samplingTime is independent of samplingTime_RG; setting one never updates the other, so each
     * must be read from its own getter.
     */
    public String getSamplingTime() {
        return samplingTime;
    }

    public void setSamplingTime(String samplingTime) {
        this.samplingTime = samplingTime;
    }

    public String getSamplePlace() {
        return samplePlace;
    }

    public void setSamplePlace(String samplePlace) {
        this.samplePlace = samplePlace;
    }

    public String getGrossTime() {
        return grossTime;
    }

    public void setGrossTime(String grossTime) {
        this.grossTime = grossTime;
    }

    public String getGrossPlace() {
        return grossPlace;
    }

    public void setGrossPlace(String grossPlace) {
        this.grossPlace = grossPlace;
    }

    /**
     * The gross weight comes back as text, so any sum must first be converted. For example, "30.5"
     * and "10" only combine to 40.5 after parsing; concatenating them gives "30.510".
     */
    public String getGrossWeight() {
        return grossWeight;
    }

    /**
     * Stores the string as given; a null or non-numeric value is kept and surfaces only when a
     * caller converts it.
     */
    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUnloadArea() {
        return unloadArea;
    }

    public void setUnloadArea(String unloadArea) {
        this.unloadArea = unloadArea;
    }

    public String getUnloader() {
        return unloader;
    }

    public void setUnloader(String unloader) {
        this.unloader = unloader;
    }

    public String getTareTime() {
        return tareTime;
    }

    public void setTareTime(String tareTime) {
        this.tareTime = tareTime;
    }

    public String getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(String tareWeight) {
        this.tareWeight = tareWeight;
    }

    public String getTarePlace() {
        return tarePlace;
    }

    public void setTarePlace(String tarePlace) {
        this.tarePlace = tarePlace;
    }

    /**
     * deductWeight is text here, unlike the double held in ItemsBean and DeductModel, so values
     * need conversion when moved between them.
     */
    public String getDeductWeight() {
        return deductWeight;
    }

    public void setDeductWeight(String deductWeight) {
        this.deductWeight = deductWeight;
    }

    /**
     * suttleWeight is stored as text and is not derived here from the gross, tare or deduct
     * weights; whatever was set is returned.
     */
    public String getSuttleWeight() {
        return suttleWeight;
    }

    public void setSuttleWeight(String suttleWeight) {
        this.suttleWeight = suttleWeight;
    }

    public String getOutFactoryTime() {
        return outFactoryTime;
    }

    public void setOutFactoryTime(String outFactoryTime) {
        this.outFactoryTime = outFactoryTime;
    }

    /**
     * ticketWeight is plain text with no link to the other weight fields.
     */
    public String getTicketWeight() {
        return ticketWeight;
    }

    public void setTicketWeight(String ticketWeight) {
        this.ticketWeight = ticketWeight;
    }

    public String getMineName() {
        return mineName;
    }

    public void setMineName(String mineName) {
        this.mineName = mineName;
    }

    /**
     * isUse is a String, not a boolean, so a caller must compare text to decide the flag, and null
     * is a possible third state.
     */
    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    /**
     * Like isUse, isFinish is text that the caller must interpret itself; null is returned when it
     * was never set.
     */
    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * sampleCode is a different field from sampleCode_RG, and setting either leaves the other
     * unchanged.
     */
    public String getSampleCode() {
        return sampleCode;
    }

    public void setSampleCode(String sampleCode) {
        this.sampleCode = sampleCode;
    }

    public String getSampleCode_RG() {
        return sampleCode_RG;
    }

    /**
     * Stores the manual code without checks; an empty string is kept as empty and is not turned
     * into null.
     */
    public void setSampleCode_RG(String sampleCode_RG) {
        this.sampleCode_RG = sampleCode_RG;
    }

    public String getSamplingTime_RG() {
        return samplingTime_RG;
    }

    /**
     * Independent of samplingTime and kept as text, so no time format is enforced.
     */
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
     * id is returned unchanged. It shares its name with the id in BeforeWriteCardModel and
     * AfterWriteCardReqModel, and any mapping between them is done outside this class.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
