/*
 * Mutable holder for one item's stock line: item code, name, measurement unit and available
 * quantity.
 */
package com.velvilix.erpdemo.dto;

public class InCatDTO {
    /**
     * An int here, whereas InventoryTableDTO and SalesItemDTO hold available quantity as a double,
     * so a fractional quantity such as 2.5 cannot be kept in this class.
     */
    public int availableQty;
    public String itemCode;
    public String itemName;
    public String measurementUnit;

    public int getAvailableQty() {
        return availableQty;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setAvailableQty(int availableQty) {
        this.availableQty = availableQty;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }
}
