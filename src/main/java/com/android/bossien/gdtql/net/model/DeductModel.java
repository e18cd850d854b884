/*
 * Deduction holder built in one step from a deduct type, a double weight, a remark, an id, an
 * unload area and a transport id. Setters allow each value to be changed afterwards without
 * checks.
 */
package com.android.bossien.gdtql.net.model;

public class DeductModel {
    /**
     * 扣款类型
     */
    private String deductType;

    /**
     * 扣款吨数
     */
    private double deductWeight;

    /**
     * 扣款说明
     */
    private String remark;

    /**
     * 扣款人
     */
    private String id;


    /**
     * 卸料区域
     */
    private String unloadArea;

    /**
     * 运单ID
     */
    private String transportId;

    /**
     * This is the only constructor, so the class has no no-argument form and every instance needs
     * all six values. The arguments are positional and four are Strings. Swapping remark and id,
     * for instance, still compiles, so callers must keep this order.
     */
    public DeductModel(String deductType, double deductWeight, String remark, String id, String unloadArea, String transportId) {
        this.deductType = deductType;
        this.deductWeight = deductWeight;
        this.remark = remark;
        this.id = id;
        this.unloadArea = unloadArea;
        this.transportId = transportId;
    }

    public String getDeductType() {
        return deductType;
    }

    public void setDeductType(String deductType) {
        this.deductType = deductType;
    }

    public double getDeductWeight() {
        return deductWeight;
    }

    /**
     * Accepts any double, including negative or NaN values, unchanged.
     */
    public void setDeductWeight(double deductWeight) {
        this.deductWeight = deductWeight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnloadArea() {
        return unloadArea;
    }

    public void setUnloadArea(String unloadArea) {
        this.unloadArea = unloadArea;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }
}
