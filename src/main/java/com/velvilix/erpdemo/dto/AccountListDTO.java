/*
 * Mutable row holder for one account listing: an int id plus name, number, address, closing
 * balance, contact number and panNo, all as text. Each field is public and also has a plain getter
 * and setter, so callers may read or write either way with the same effect.
 */
package com.velvilix.erpdemo.dto;

public class AccountListDTO {

    public int accId;
    public String accName;
    public String accNo;
    public String address;
    /**
     * Kept as a String, unlike the double in AccountsDTO, so the value stays exactly as the
     * producer formatted it and must be parsed before any arithmetic.
     */
    public String closingBalance;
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

    public String getClosingBalance() {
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

    public void setClosingBalance(String closingBalance) {
        this.closingBalance = closingBalance;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

}
