/*
 * Mutable holder for one purchase or sale line: three int ids (id, itemId, headerId), item name,
 * code and unit, int quantity, unit price, net amount, values, balance and weighted price, dates
 * and transaction labels as text, plus bill number, party name and remarks. Every field is public
 * with a plain getter and setter; no method computes one value from another.
 */
package com.velvilix.erpdemo.dto;

public class PurchaseSalesDTO {

    public int id;
    public String itemName;
    public String itemCode;
    public int itemId;
    /**
     * All quantity and money fields here are ints, so fractions cannot be stored; for a unit price
     * of 12.5 a caller must round or truncate first, and a plain (int) cast gives 12.
     */
    public int quantity;
    public int unitPrice;
    /**
     * netAmount is set on its own rather than derived; for quantity 3 and unitPrice 40 it holds
     * 120 only if the producer stored 120.
     */
    public int netAmount;
    public int headerId;
    public int values;
    public String unit;
    public String remarks;
    public String date;
    /**
     * A second date string kept alongside date; the class parses neither, so any ordering by it is
     * plain String ordering unless the caller parses it first.
     */
    public String compareDate;
    public String transactionType;
    public int balance;
    public int weightedPriceForAvailable;
    /**
     * The underscore in bill_no carries into the accessor names getBill_no and setBill_no.
     */
    public String bill_no;
    public String customerSupplierName;
    /**
     * transaction and transactionType are two independent strings; setting one leaves the other
     * unchanged.
     */
    public String transaction;

    public int getBalance() {
        return balance;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getCompareDate() {
        return compareDate;
    }

    public String getCustomerSupplierName() {
        return customerSupplierName;
    }

    public String getDate() {
        return date;
    }

    public int getHeaderId() {
        return headerId;
    }

    public int getId() {
        return id;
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

    public int getNetAmount() {
        return netAmount;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTransaction() {
        return transaction;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public int getValues() {
        return values;
    }

    public int getWeightedPriceForAvailable() {
        return weightedPriceForAvailable;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public void setCompareDate(String compareDate) {
        this.compareDate = compareDate;
    }

    public void setCustomerSupplierName(String customerSupplierName) {
        this.customerSupplierName = customerSupplierName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setNetAmount(int netAmount) {
        this.netAmount = netAmount;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setValues(int values) {
        this.values = values;
    }

    public void setWeightedPriceForAvailable(int weightedPriceForAvailable) {
        this.weightedPriceForAvailable = weightedPriceForAvailable;
    }


}
