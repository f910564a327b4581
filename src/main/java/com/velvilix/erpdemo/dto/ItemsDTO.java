/*
 * Mutable holder for one item: an int id plus name, code, measurement unit and available quantity,
 * with plain getters and setters.
 */
package com.velvilix.erpdemo.dto;

public class ItemsDTO {

    public int itemId;
    public String itemName;
    public String itemCode;
    /**
     * A String here, unlike the numeric quantity in the other item classes, so callers must parse
     * it before comparing or adding, and parsing a null or non-numeric value fails.
     */
    public String availableQty;
    public String measurementUnit;

    public String getAvailableQty() {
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

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setAvailableQty(String availableQty) {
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

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }
}
