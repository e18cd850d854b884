/*
 * Holds one deduction record for a transport: a transport id, rock and water deduction amounts as
 * floats, and a free-text remark, set together through the constructor or one at a time through
 * setters.
 */
package com.android.bossien.gdtql.net.model;

public class SaveDeductQtyModel {

    private String TransportId;
    private float RockDeduct;
    private float WaterDeduct;
    private String Remark;


    /**
     * Arguments are stored exactly as given with no range or null checks, so negative deductions
     * or a null transport id pass through unchanged.
     */
    public SaveDeductQtyModel(String transportId, float rockDeduct, float waterDeduct, String remark) {
        TransportId = transportId;
        RockDeduct = rockDeduct;
        WaterDeduct = waterDeduct;
        Remark = remark;
    }


    public String getTransportId() {
        return TransportId;
    }

    public void setTransportId(String TransportId) {
        this.TransportId = TransportId;
    }

    public float getRockDeduct() {
        return RockDeduct;
    }

    public void setRockDeduct(float RockDeduct) {
        this.RockDeduct = RockDeduct;
    }

    public float getWaterDeduct() {
        return WaterDeduct;
    }

    public void setWaterDeduct(float WaterDeduct) {
        this.WaterDeduct = WaterDeduct;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
