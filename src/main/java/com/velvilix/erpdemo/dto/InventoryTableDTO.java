/*
 * Flat row for an inventory table that joins an item's id, code, name, unit and double available
 * quantity with its category and subcategory names. Each row repeats the category names instead of
 * nesting items under categories as InventoryDTO does, so any grouping is left to the caller.
 */
package com.velvilix.erpdemo.dto;

public class InventoryTableDTO {


    /**
     * A double, so fractional stock such as 2.5 is kept; it is 0.0 until set.
     */
    public double availableQty;
    public String itemCode;
    public String itemName;
    public String measurementUnit;
    public String categoryName;
    public String subCategoryName;
    public int itemId;

    public double getAvailableQty() {
        return availableQty;
    }

    public String getCategoryName() {
        return categoryName;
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

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setAvailableQty(double availableQty) {
        this.availableQty = availableQty;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
