/*
 * A plain holder for one order line: item name and id, quantity and rate, read through getters.
 */
package com.velvilix.erpdemo.dto;

public class OrderItemsDTO {

    public String itemName;
    public int itemId;
    public double quantity;
    public double rate;

    public String getItemName() {
        return itemName;
    }

    public int getItemId() {
        return itemId;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getRate() {
        return rate;
    }
}
