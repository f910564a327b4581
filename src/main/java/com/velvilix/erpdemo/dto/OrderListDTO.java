/*
 * A plain holder for one ordered item as listed: order date and number, item name and id, ordered
 * quantity and unit, read through getters. The date, number and unit are kept as strings.
 */
package com.velvilix.erpdemo.dto;

public class OrderListDTO {

    public String orderDate;
    public String orderNumber;
    public String itemName;
    public int itemId;
    public double orderQty;
    public String unit;

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemId() {
        return itemId;
    }

    public double getOrderQty() {
        return orderQty;
    }

    public String getUnit() {
        return unit;
    }
}
