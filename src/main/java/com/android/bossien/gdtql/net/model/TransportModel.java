/*
 * Carries the details of one transport: vehicle and supplier identity, sample and unload data,
 * four timestamps kept as strings, and seven weight figures as floats. Every accessor reads or
 * writes its field unchanged except getInFactoryTime, which returns only the stored timestamp's
 * text before the first space. UnloadArea and SampleArea are typed Object, so callers must check
 * or cast whatever value was assigned to them.
 */
package com.android.bossien.gdtql.net.model;

import android.text.TextUtils;

public class TransportModel {

    private String Id;
    private String CarNumber;
    private String MineName;
    private String SupplierName;
    private String BatchNo;
    private String FuelKindName;
    /**
     * Typed Object rather than String, so it can hold any value given to setUnloadArea, and
     * getUnloadArea hands it back without conversion.
     */
    private Object UnloadArea;
    private String SampleType;
    private Object SampleArea;
    /**
     * Stored in full; only the getter shortens it, so setInFactoryTime followed by
     * getInFactoryTime may not return the same string.
     */
    private String InFactoryTime;
    private String GrossTime;
    private String TareTime;
    private String OutFactoryTime;
    private String TransportCompanyName;
    private String Remark;
    /**
     * Float weights default to 0.0f when never set, so an unset weight reads as zero rather than
     * as missing.
     */
    private float GrossWeight;
    private float TareWeight;
    private float TicketWeight;
    private float KsWeight;
    private float KgWeight;
    private float SuttleWeight;
    private float KYSWeight;
    private String SerialNumber;
    private String ImgUrl;

    public float getGrossWeight() {
        return GrossWeight;
    }

    public void setGrossWeight(float GrossWeight) {
        this.GrossWeight = GrossWeight;
    }

    public float getTareWeight() {
        return TareWeight;
    }

    public void setTareWeight(float TareWeight) {
        this.TareWeight = TareWeight;
    }

    public float getTicketWeight() {
        return TicketWeight;
    }

    public void setTicketWeight(float TicketWeight) {
        this.TicketWeight = TicketWeight;
    }

    public float getKsWeight() {
        return KsWeight;
    }

    public void setKsWeight(float KsWeight) {
        this.KsWeight = KsWeight;
    }

    public float getKgWeight() {
        return KgWeight;
    }

    public void setKgWeight(float KgWeight) {
        this.KgWeight = KgWeight;
    }

    public float getSuttleWeight() {
        return SuttleWeight;
    }

    public void setSuttleWeight(float SuttleWeight) {
        this.SuttleWeight = SuttleWeight;
    }

    public float getKYSWeight() {
        return KYSWeight;
    }

    public void setKYSWeight(float KYSWeight) {
        this.KYSWeight = KYSWeight;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String CarNumber) {
        this.CarNumber = CarNumber;
    }

    public String getMineName() {
        return MineName;
    }

    public void setMineName(String MineName) {
        this.MineName = MineName;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String SupplierName) {
        this.SupplierName = SupplierName;
    }

    public String getBatchNo() {
        return BatchNo;
    }

    public void setBatchNo(String BatchNo) {
        this.BatchNo = BatchNo;
    }

    public String getFuelKindName() {
        return FuelKindName;
    }

    public void setFuelKindName(String FuelKindName) {
        this.FuelKindName = FuelKindName;
    }

    public Object getUnloadArea() {
        return UnloadArea;
    }

    public void setUnloadArea(Object UnloadArea) {
        this.UnloadArea = UnloadArea;
    }

    public String getSampleType() {
        return SampleType;
    }

    public void setSampleType(String SampleType) {
        this.SampleType = SampleType;
    }

    public Object getSampleArea() {
        return SampleArea;
    }

    public void setSampleArea(Object SampleArea) {
        this.SampleArea = SampleArea;
    }

    /**
     * Returns the text before the first space, so a stored "a b" yields "a". A value with no space
     * comes back whole, and null or empty is returned as stored.
     */
    public String getInFactoryTime() {

        // TextUtils.isEmpty treats null and "" alike, so both skip the split and reach the final
        // return, which yields the stored value (null stays null).
        if (!TextUtils.isEmpty(InFactoryTime)) {
            // A leading space makes the first element empty, so " a b" returns "" rather than "a".
            String[] parts = InFactoryTime.split(" ");
            // This check matters: a string made only of spaces splits into an empty array, and
            // then the untrimmed stored value is returned instead.
            if (parts.length > 0) {
                return parts[0];
            }
        }

        return InFactoryTime;
    }

    public void setInFactoryTime(String InFactoryTime) {
        this.InFactoryTime = InFactoryTime;
    }

    public String getGrossTime() {
        return GrossTime;
    }

    public void setGrossTime(String GrossTime) {
        this.GrossTime = GrossTime;
    }

    public String getTareTime() {
        return TareTime;
    }

    public void setTareTime(String TareTime) {
        this.TareTime = TareTime;
    }

    public String getOutFactoryTime() {
        return OutFactoryTime;
    }

    public void setOutFactoryTime(String OutFactoryTime) {
        this.OutFactoryTime = OutFactoryTime;
    }

    public String getTransportCompanyName() {
        return TransportCompanyName;
    }

    public void setTransportCompanyName(String TransportCompanyName) {
        this.TransportCompanyName = TransportCompanyName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String SerialNumber) {
        this.SerialNumber = SerialNumber;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }
}
