/*
 * Holds a summary row of party name, bill number, balance and an int id as public fields, with
 * plain getters and setters.
 */
package com.velvilix.erpdemo.dto;

public class SummaryDTO {
    public String customerSupplierName;
    public String bill_no;
    public double balance;
    /**
     * Until it is set, id stays 0, balance stays 0.0 and the two strings stay null.
     */
    public int id;

    public double getBalance() {
        return balance;
    }

    public int getId() {
        return id;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getCustomerSupplierName() {
        return customerSupplierName;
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


    public void setId(int id) {
        this.id = id;
    }
}
