/*
 * Mutable holder for a customer or supplier account, field for field the same shape as
 * AccountsDTO: an int id, text name, number, address, contact and panNo, and a double closing
 * balance.
 */
package com.velvilix.erpdemo.dto;

public class CustomerSupplierDTO {
    public int accId;
    public String accName;
    public String accNo;
    public String address;
    /**
     * It is 0.0 until set; being a double, sums such as 0.1 plus 0.2 are not exact, so values
     * shown to users should be rounded when formatted.
     */
    public double closingBalance;
    public String contactNumber;
    public String panNo;

    public int getAccId() {
        return accId;
    }

    public String getAccName() {
        return accName;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getAddress() {
        return address;
    }

    public double getClosingBalance() {
        return closingBalance;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setAccId(int accId) {
        this.accId = accId;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setClosingBalance(double closingBalance) {
        this.closingBalance = closingBalance;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }
}
