/*
 * Parcelable waybill record holding weights, times, names, deduction details and local flags, with
 * a nullable Long pk. Instances come from the 24-argument constructor, from the empty constructor
 * plus setters, or from a Parcel through CREATOR. writeToParcel and the Parcel constructor share
 * one field order and one encoding: a presence byte before pk, each boolean as one byte, and the
 * weights as doubles. Any change must be made to both methods in step, or every later field is
 * misread.
 */
package com.android.bossien.gdtql.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemsBean implements Parcelable {
    /**
     * 主键ID
     */
    private Long pk;
    /**
     * 车牌号
     */
    private String carNumber;
    /**
     * 磅单毛重
     */
    private double grossWeight;
    /**
     * 扣款吨数
     */
    private double deductWeight;
    /**
     * 皮重吨数
     */
    private double tareWeight;
    /**
     * 票重
     */
    private double ticketWeight;
    /**
     * 计算车辆结算吨数
     */
    private double suttleWeight;
    /**
     * 入厂时间
     */
    private String inFactoryTime;
    /**
     * 毛重时间
     */
    private String grossTime;
    /**
     * 皮重时间
     */
    private String tareTime;
    /**
     * 矿场名称
     */
    private String mineName;
    /**
     * 供应商
     */
    private String supplierName;
    /**
     * 煤种
     */
    private String fuelkindName;
    /**
     * 备注
     */
    private String remark;
    /**
     * 运单附件Id
     */
    private String fjId;
    /**
     * 运单Id
     */
    private String id;
    /**
     * 卸货地点
     */
    private String unloadArea;
    /**
     * 扣款类型
     */
    private String deductType;
    /**
     * 扣款时间
     */
    private String deductTime;
    /**
     * 扣款人
     */
    private String deductPerson;
    /**
     * 是否上传扣款
     */
    private boolean isUpload;
    /**
     * 记录创建时间
     */
    private long saveTime;
    /***
     * 记录当前时间
     */
    private long curTime;
    /** 是否计算了扣吨
     *
     */
    private boolean isKd;

    /**
     * The 24 parameters follow the field declaration order, and many neighbours share a type: five
     * doubles in a row, twelve Strings from inFactoryTime on, and two longs. Passing tareWeight
     * where grossWeight belongs compiles silently, so callers must keep the positions exact.
     */
    public ItemsBean(Long pk, String carNumber, double grossWeight, double deductWeight, double tareWeight, double ticketWeight, double suttleWeight, String inFactoryTime, String grossTime, String tareTime, String mineName, String supplierName, String fuelkindName, String remark, String fjId, String id, String unloadArea, String deductType, String deductTime, String deductPerson, boolean isUpload, long saveTime, long curTime, boolean isKd) {
        this.pk = pk;
        this.carNumber = carNumber;
        this.grossWeight = grossWeight;
        this.deductWeight = deductWeight;
        this.tareWeight = tareWeight;
        this.ticketWeight = ticketWeight;
        this.suttleWeight = suttleWeight;
        this.inFactoryTime = inFactoryTime;
        this.grossTime = grossTime;
        this.tareTime = tareTime;
        this.mineName = mineName;
        this.supplierName = supplierName;
        this.fuelkindName = fuelkindName;
        this.remark = remark;
        this.fjId = fjId;
        this.id = id;
        this.unloadArea = unloadArea;
        this.deductType = deductType;
        this.deductTime = deductTime;
        this.deductPerson = deductPerson;
        this.isUpload = isUpload;
        this.saveTime = saveTime;
        this.curTime = curTime;
        this.isKd = isKd;
    }

    /**
     * Leaves pk null, all doubles and longs 0, both booleans false and all strings null until the
     * setters run.
     */
    public ItemsBean() {
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public double getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public double getDeductWeight() {
        return deductWeight;
    }

    public void setDeductWeight(double deductWeight) {
        this.deductWeight = deductWeight;
    }

    public double getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(double tareWeight) {
        this.tareWeight = tareWeight;
    }

    public double getTicketWeight() {
        return ticketWeight;
    }

    public void setTicketWeight(double ticketWeight) {
        this.ticketWeight = ticketWeight;
    }

    public double getSuttleWeight() {
        return suttleWeight;
    }

    public void setSuttleWeight(double suttleWeight) {
        this.suttleWeight = suttleWeight;
    }

    public String getInFactoryTime() {
        return inFactoryTime;
    }

    public void setInFactoryTime(String inFactoryTime) {
        this.inFactoryTime = inFactoryTime;
    }

    public String getGrossTime() {
        return grossTime;
    }

    public void setGrossTime(String grossTime) {
        this.grossTime = grossTime;
    }

    public String getTareTime() {
        return tareTime;
    }

    public void setTareTime(String tareTime) {
        this.tareTime = tareTime;
    }

    public String getMineName() {
        return mineName;
    }


    public void setMineName(String mineName) {
        this.mineName = mineName;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFjId() {
        return fjId;
    }

    public void setFjId(String fjId) {
        this.fjId = fjId;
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

    public String getDeductType() {
        return deductType;
    }

    public void setDeductType(String deductType) {
        this.deductType = deductType;
    }

    public String getDeductTime() {
        return deductTime;
    }

    public void setDeductTime(String deductTime) {
        this.deductTime = deductTime;
    }

    public String getDeductPerson() {
        return deductPerson;
    }

    public void setDeductPerson(String deductPerson) {
        this.deductPerson = deductPerson;
    }

    /**
     * The getter is named getIsUpload rather than isUpload, so any code that finds properties by
     * getter name sees it under that name.
     */
    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean upload) {
        isUpload = upload;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }


    /**
     * Follows the same getIs naming as getIsUpload and returns the raw flag, false when never set.
     */
    public boolean getIsKd() {
        return isKd;
    }

    public void setIsKd(boolean kd) {
        isKd = kd;
    }

    /**
     * Reads in exactly the order writeToParcel wrote: the pk presence byte and optional long, then
     * carNumber, the five doubles, the strings, and finally isUpload, saveTime, curTime and isKd.
     */
    protected ItemsBean(Parcel in) {
        // A 0 presence byte means pk was null, so no long follows and reading moves straight to
        // carNumber. For example, pk 42 arrives as byte 1 followed by long 42.
        if (in.readByte() == 0) {
            pk = null;
        } else {
            pk = in.readLong();
        }
        carNumber = in.readString();
        grossWeight = in.readDouble();
        deductWeight = in.readDouble();
        tareWeight = in.readDouble();
        ticketWeight = in.readDouble();
        suttleWeight = in.readDouble();
        inFactoryTime = in.readString();
        grossTime = in.readString();
        tareTime = in.readString();
        mineName = in.readString();
        supplierName = in.readString();
        fuelkindName = in.readString();
        remark = in.readString();
        fjId = in.readString();
        id = in.readString();
        unloadArea = in.readString();
        deductType = in.readString();
        deductTime = in.readString();
        deductPerson = in.readString();
        // Any nonzero byte is read as true; the writer only ever emits 1 or 0.
        isUpload = in.readByte() != 0;
        saveTime = in.readLong();
        curTime = in.readLong();
        isKd = in.readByte() != 0;

    }

    /**
     * Android uses this static CREATOR to rebuild ItemsBean objects from a Parcel;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
        @Override
        public ItemsBean createFromParcel(Parcel in) {
            return new ItemsBean(in);
        }

        @Override
        public ItemsBean[] newArray(int size) {
            return new ItemsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel cannot hold a null long, so a flag byte records whether pk exists. Null writes
        // only 0; a value writes 1 and then the long. The reader checks this byte before deciding
        // whether to call readLong.
        if (pk == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(pk);
        }
        // The order after pk must match the reads: carNumber, then grossWeight, deductWeight,
        // tareWeight, ticketWeight, suttleWeight, then the strings from inFactoryTime through
        // deductPerson.
        dest.writeString(carNumber);
        dest.writeDouble(grossWeight);
        dest.writeDouble(deductWeight);
        dest.writeDouble(tareWeight);
        dest.writeDouble(ticketWeight);
        dest.writeDouble(suttleWeight);
        dest.writeString(inFactoryTime);
        dest.writeString(grossTime);
        dest.writeString(tareTime);
        dest.writeString(mineName);
        dest.writeString(supplierName);
        dest.writeString(fuelkindName);
        dest.writeString(remark);
        dest.writeString(fjId);
        dest.writeString(id);
        dest.writeString(unloadArea);
        dest.writeString(deductType);
        dest.writeString(deductTime);
        dest.writeString(deductPerson);
        // Booleans go out as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isUpload ? 1 : 0));
        dest.writeLong(saveTime);
        dest.writeLong(curTime);
        // isKd is the last value written, so a new field appended after it must also be read after
        // isKd.
        dest.writeByte((byte) (isKd ? 1 : 0));

    }
}
