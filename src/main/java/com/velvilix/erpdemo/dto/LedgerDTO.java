/*
 * Mutable holder for one ledger entry: transaction amount and balance as doubles, each paired with
 * a separate string field named with DrCr, plus text for module types, transaction type, remarks,
 * a nepaliDate string and a txnId, and an int voucher number. No method relates the amount to the
 * balance; each value is stored as given.
 */
package com.velvilix.erpdemo.dto;

public class LedgerDTO {

    /**
     * Stored apart from txnAmount, so the amount and the amountDrCr string can change
     * independently and must be kept in step by the code that fills the entry.
     */
    public String amountDrCr;
    public double balance;
    public String balanceDrCr;
    public String moduleType;
    public String nepaliDate;
    public String remarks;
    public String tranModuleType;
    public String transactionType;
    public double txnAmount;
    /**
     * txnId is text while voucherNo is an int, so the two identifiers are compared differently:
     * equals() for one, == for the other.
     */
    public String txnId;
    public int voucherNo;

    public String getAmountDrCr() {
        return amountDrCr;
    }

    public double getBalance() {
        return balance;
    }

    public String getBalanceDrCr() {
        return balanceDrCr;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getNepaliDate() {
        return nepaliDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTranModuleType() {
        return tranModuleType;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public double getTxnAmount() {
        return txnAmount;
    }

    public String getTxnId() {
        return txnId;
    }

    public int getVoucherNo() {
        return voucherNo;
    }

    public void setAmountDrCr(String amountDrCr) {
        this.amountDrCr = amountDrCr;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBalanceDrCr(String balanceDrCr) {
        this.balanceDrCr = balanceDrCr;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setNepaliDate(String nepaliDate) {
        this.nepaliDate = nepaliDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTranModuleType(String tranModuleType) {
        this.tranModuleType = tranModuleType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTxnAmount(double txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setVoucherNo(int voucherNo) {
        this.voucherNo = voucherNo;
    }
}
