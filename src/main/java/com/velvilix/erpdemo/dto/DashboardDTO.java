/*
 * Mutable holder for one dashboard entry: account id and name, a report type name and short name,
 * a double balance and a double transaction sum, an int image value, and a detail list typed as
 * Object. Each field is independent; nothing here derives balance from txnSumAmount or the
 * reverse.
 */
package com.velvilix.erpdemo.dto;

public class DashboardDTO {
    public int accountId;
    public String accountName;
    /**
     * Declared as Object, so it can hold any shape the producer supplies; readers must check its
     * runtime type before casting, and the getter returns the same reference that was set.
     */
    public Object accountWiseDetailList;
    public double balance;
    public int image;
    public String reportTypeName;
    public String reportTypeShortName;
    public double txnSumAmount;

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public Object getAccountWiseDetailList() {
        return accountWiseDetailList;
    }

    public double getBalance() {
        return balance;
    }

    public int getImage() {
        return image;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public String getReportTypeShortName() {
        return reportTypeShortName;
    }

    public double getTxnSumAmount() {
        return txnSumAmount;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountWiseDetailList(Object accountWiseDetailList) {
        this.accountWiseDetailList = accountWiseDetailList;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
    }

    public void setReportTypeShortName(String reportTypeShortName) {
        this.reportTypeShortName = reportTypeShortName;
    }

    public void setTxnSumAmount(double txnSumAmount) {
        this.txnSumAmount = txnSumAmount;
    }
}
