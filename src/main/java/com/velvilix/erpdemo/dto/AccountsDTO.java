/*
 * Mutable holder for one account with the same seven fields as AccountListDTO, except that the
 * closing balance is a double. Fields are public and mirrored by plain getters and setters, with
 * no checks or derived values.
 */
package com.velvilix.erpdemo.dto;

public class AccountsDTO {

    public int accId;
    public String accName;
    public String accNo;
    public String address;
    /**
     * Numeric, so it is 0.0 until set and can be summed or compared directly; an unset balance
     * therefore cannot be told apart from a real zero.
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
