/*
 * Plain record of a finished transport's id, car number, deduct time, deduct type, double deduct
 * weight and remark. It has only the default constructor and simple getters and setters.
 */
package com.android.bossien.gdtql.net.model;

public class FinishedTransportModel {

    private String Id;
    private String CarNumber;
    private String DeductTime;
    private String DeductType;
    /**
     * DeductWeight is a double, so fractional tonnage such as 1.25 is kept as is; the time fields
     * stay as text.
     */
    private double DeductWeight;
    private String Remark;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getDeductTime() {
        return DeductTime;
    }

    public void setDeductTime(String deductTime) {
        DeductTime = deductTime;
    }

    public String getDeductType() {
        return DeductType;
    }

    public void setDeductType(String deductType) {
        DeductType = deductType;
    }

    public double getDeductWeight() {
        return DeductWeight;
    }

    public void setDeductWeight(double deductWeight) {
        DeductWeight = deductWeight;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
