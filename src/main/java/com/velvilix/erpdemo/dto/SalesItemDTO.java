/*
 * Parcelable holder for an item offered for sale: name, code, double available quantity, double
 * sales rate, measurement unit and int id. Android writes it with writeToParcel and rebuilds it
 * through CREATOR and the Parcel constructor, which read the six values back in the exact order
 * they were written.
 */
package com.velvilix.erpdemo.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesItemDTO implements Parcelable {

    public String itemName;
    public String itemCode;
    public double availableQty;
    public double itemSalesRate;
    public String measurementUnit;
    public int itemId;

    /**
     * A Parcel carries no field names, so this read order must match writeToParcel one for one;
     * swapping the two readDouble calls would silently swap quantity and rate.
     */
    public SalesItemDTO(Parcel in) {
        itemName = in.readString();
        itemCode = in.readString();
        availableQty = in.readDouble();
        itemSalesRate = in.readDouble();
        measurementUnit = in.readString();
        itemId = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array of the given
     * size with every slot null.
     */
    public static final Creator<SalesItemDTO> CREATOR = new Creator<SalesItemDTO>() {
        @Override
        public SalesItemDTO createFromParcel(Parcel in) {
            return new SalesItemDTO(in);
        }

        @Override
        public SalesItemDTO[] newArray(int size) {
            return new SalesItemDTO[size];
        }
    };

    public double getAvailableQty() {
        return availableQty;
    }

    public String getItemCode() {
        return itemCode;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public double getItemSalesRate() {
        return itemSalesRate;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setAvailableQty(double availableQty) {
        this.availableQty = availableQty;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemSalesRate(double itemSalesRate) {
        this.itemSalesRate = itemSalesRate;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings may be null; writeString and readString carry null through.
        dest.writeString(itemName);
        dest.writeString(itemCode);
        dest.writeDouble(availableQty);
        dest.writeDouble(itemSalesRate);
        dest.writeString(measurementUnit);
        dest.writeInt(itemId);
    }

}
