/*
 * Describes a saleable item with its code, stock on hand, sales rate and unit, and can be written
 * to and rebuilt from an Android Parcel. CashUploadWork builds these with Gson from the stored
 * item list. It matches cash sale lines to them by itemId and takes the item name from the match.
 */
package com.velvilix.erpdemo.nocModule.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesItemDTO implements Parcelable {
  public String itemName;
  public String itemCode;
  public double availableQty;
  public double itemSalesRate;
  public String measurementUnit;
  /**
   * Numeric key that CashUploadWork compares against each cash sale's item id after parsing that
   * id as an int.
   */
  public int itemId;

  public SalesItemDTO() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them. Changing the order or the
   * types in one without the other misreads every later field.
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
   * Lets the Parcelable framework rebuild single instances and typed arrays of this class.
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

  public String getItemName() {
    return itemName;
  }

  public String getItemCode() {
    return itemCode;
  }

  public double getAvailableQty() {
    return availableQty;
  }

  public double getItemSalesRate() {
    return itemSalesRate;
  }

  public String getMeasurementUnit() {
    return measurementUnit;
  }

  public int getItemId() {
    return itemId;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public void setItemCode(String itemCode) {
    this.itemCode = itemCode;
  }

  public void setAvailableQty(double availableQty) {
    this.availableQty = availableQty;
  }

  public void setItemSalesRate(double itemSalesRate) {
    this.itemSalesRate = itemSalesRate;
  }

  public void setMeasurementUnit(String measurementUnit) {
    this.measurementUnit = measurementUnit;
  }

  public void setItemId(int itemId) {
    this.itemId = itemId;
  }

  @Override
  public int describeContents() {
    // 0 marks that no file descriptors are written into the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(itemName);
    parcel.writeString(itemCode);
    parcel.writeDouble(availableQty);
    parcel.writeDouble(itemSalesRate);
    parcel.writeString(measurementUnit);
    parcel.writeInt(itemId);
  }
}
