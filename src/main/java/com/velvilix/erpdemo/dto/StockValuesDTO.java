/*
 * Holds one stock-ledger row as public fields: date, bill number, party name, quantity, unit
 * price, balance and two transaction strings, each with a plain getter and setter.
 */
package com.velvilix.erpdemo.dto;

public class StockValuesDTO {
    /**
     * Every field is public, so a direct write and its setter change the same value; no method
     * here checks or derives anything.
     */
    public String date;
    public String bill_no;
    public String customerSupplierName;
    /**
     * Quantity and unit price are doubles, so fractional amounts are kept, with the usual binary
     * rounding.
     */
    public double quantity;
    public double unitPrice;
    /**
     * The balance is kept exactly as set; nothing here computes it from quantity and unitPrice.
     */
    public double balance;
    public String transaction;
    public String transactionType;



    public double getBalance() {
        return balance;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getCustomerSupplierName() {
        return customerSupplierName;
    }

    public String getDate() {
        return date;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getTransaction() {
        return transaction;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public void setCustomerSupplierName(String customerSupplierName) {
        this.customerSupplierName = customerSupplierName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

}
