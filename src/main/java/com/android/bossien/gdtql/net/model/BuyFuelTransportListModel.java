/*
 * Parcelable transport record that carries one row of strings, a double gross weight and an int
 * deduct weight between Android components. writeToParcel flattens the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * sequences must stay aligned field by field and type by type. A mismatch shifts every later read
 * and yields wrong values rather than an error. toString renders all fields for logging.
 */
package com.android.bossien.gdtql.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyFuelTransportListModel implements Parcelable {

    private String Id;
    private String CarNumber;
    private String MineName;
    private String FuelKindName;
    /**
     * GrossWeight is a double and DeductWeight an int, so each travels through the Parcel with its
     * own write and read call.
     */
    private double GrossWeight;
    private String SupplierName;
    private String InFactoryTime;
    private int DeductWeight;
    private String Remark;
    private String SerialNumber;
    private String ImgUrl;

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

    public String getMineName() {
        return MineName;
    }

    public void setMineName(String mineName) {
        MineName = mineName;
    }

    public String getFuelKindName() {
        return FuelKindName;
    }

    public void setFuelKindName(String fuelKindName) {
        FuelKindName = fuelKindName;
    }

    public double getGrossWeight() {
        return GrossWeight;
    }

    public void setGrossWeight(double grossWeight) {
        GrossWeight = grossWeight;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    public String getInFactoryTime() {
        return InFactoryTime;
    }

    public void setInFactoryTime(String inFactoryTime) {
        InFactoryTime = inFactoryTime;
    }

    public int getDeductWeight() {
        return DeductWeight;
    }

    public void setDeductWeight(int deductWeight) {
        DeductWeight = deductWeight;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the Parcel needs no special
        // handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is Id, CarNumber, MineName, FuelKindName, GrossWeight, SupplierName,
        // InFactoryTime, DeductWeight, Remark, SerialNumber, ImgUrl. A new field must go in at the
        // same position here and in the Parcel constructor. Otherwise, for example, the
        // GrossWeight double would be read from the bytes of a string.
        dest.writeString(this.Id);
        dest.writeString(this.CarNumber);
        dest.writeString(this.MineName);
        dest.writeString(this.FuelKindName);
        dest.writeDouble(this.GrossWeight);
        dest.writeString(this.SupplierName);
        dest.writeString(this.InFactoryTime);
        dest.writeInt(this.DeductWeight);
        dest.writeString(this.Remark);
        dest.writeString(this.SerialNumber);
        dest.writeString(this.ImgUrl);
    }

    /**
     * Leaves every string null and both weights 0, so a caller fills it through the setters.
     */
    public BuyFuelTransportListModel() {
    }

    protected BuyFuelTransportListModel(Parcel in) {
        // Reads must mirror writeToParcel exactly. The fifth read is readDouble for GrossWeight
        // and the eighth is readInt for DeductWeight, matching the writer's types at those
        // positions.
        this.Id = in.readString();
        this.CarNumber = in.readString();
        this.MineName = in.readString();
        this.FuelKindName = in.readString();
        this.GrossWeight = in.readDouble();
        this.SupplierName = in.readString();
        this.InFactoryTime = in.readString();
        this.DeductWeight = in.readInt();
        this.Remark = in.readString();
        this.SerialNumber = in.readString();
        this.ImgUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. It delegates
     * to the protected Parcel constructor, which is why that constructor exists.
     */
    public static final Creator<BuyFuelTransportListModel> CREATOR = new Creator<BuyFuelTransportListModel>() {
        @Override
        public BuyFuelTransportListModel createFromParcel(Parcel source) {
            return new BuyFuelTransportListModel(source);
        }

        @Override
        public BuyFuelTransportListModel[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new BuyFuelTransportListModel[size];
        }
    };

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. A null string prints as null,
        // for example CarNumber='null', and a GrossWeight of 30.5 prints as GrossWeight=30.5.
        return "BuyFuelTransportListModel{" +
                "Id='" + Id + '\'' +
                ", CarNumber='" + CarNumber + '\'' +
                ", MineName='" + MineName + '\'' +
                ", FuelKindName='" + FuelKindName + '\'' +
                ", GrossWeight=" + GrossWeight +
                ", SupplierName='" + SupplierName + '\'' +
                ", InFactoryTime='" + InFactoryTime + '\'' +
                ", DeductWeight=" + DeductWeight +
                ", Remark='" + Remark + '\'' +
                ", SerialNumber='" + SerialNumber + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                '}';
    }
}
