/*
 * Holds one voucher as public fields with a plain getter and setter for each: date, account, three
 * narration lines, remarks, cheque data, module type, ids and debit/credit amounts. No method
 * validates, converts or derives a value, so amounts, totals and dates stay exactly as they were
 * set.
 */
package com.velvilix.erpdemo.dto;

public class VoucherDTO {

    /**
     * The date is a plain String; nothing here parses it or checks its format.
     */
    public String nepaliDate;
    public String accountName;
    /**
     * accountNo is an int, so an account number with leading zeros or letters cannot be held here.
     */
    public int accountNo;
    public String narration1;
    public String narration2;
    public String narration3;
    public String remarks;
    public String preparedBy;
    /**
     * These five fields are typed Object, so they take any value, numbers or strings alike. Their
     * getters hand them back untyped, and a caller has to check or cast the value before it can
     * use it.
     */
    public Object recivedBy;
    public Object balanceDrCr;
    public Object balance;
    public Object amountDrCr;
    public Object paidBy;
    public String chequeNo;
    /**
     * Totals and amounts are ints, so they hold whole numbers only; a fractional amount has to be
     * rounded or truncated before it can be stored.
     */
    public int totalCr;
    public String chequeDate;
    public String tranModuleType;
    public int txnId;
    public int voucherNo;
    /**
     * totalDr and totalCr are not summed from the transaction amounts; keeping them consistent
     * with txnAmountDr and txnAmountCr is up to whoever sets them.
     */
    public int totalDr;
    public int txnAmount;
    /**
     * txnAmount, txnAmountDr and txnAmountCr are three separate values, and no code here keeps
     * them in step.
     */
    public int txnAmountDr;
    public int txnAmountCr;

    public String getNepaliDate() {
        return nepaliDate;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getAccountNo() {
        return accountNo;
    }

    public String getNarration1() {
        return narration1;
    }

    public String getNarration2() {
        return narration2;
    }

    public String getNarration3() {
        return narration3;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPreparedBy() {
        return preparedBy;
    }

    public Object getRecivedBy() {
        return recivedBy;
    }

    public Object getBalanceDrCr() {
        return balanceDrCr;
    }

    public Object getBalance() {
        return balance;
    }

    public Object getAmountDrCr() {
        return amountDrCr;
    }

    public Object getPaidBy() {
        return paidBy;
    }

    public int getTxnAmountCr() {
        return txnAmountCr;
    }

    public int getVoucherNo() {
        return voucherNo;
    }

    public int getTotalDr() {
        return totalDr;
    }

    public int getTxnAmountDr() {
        return txnAmountDr;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public int getTotalCr() {
        return totalCr;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public String getTranModuleType() {
        return tranModuleType;
    }

    public int getTxnId() {
        return txnId;
    }

    public int getTxnAmount() {
        return txnAmount;
    }

    public void setNepaliDate(String nepaliDate) {
        this.nepaliDate = nepaliDate;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(int accountNo) {
        this.accountNo = accountNo;
    }

    public void setNarration1(String narration1) {
        this.narration1 = narration1;
    }

    public void setNarration2(String narration2) {
        this.narration2 = narration2;
    }

    public void setNarration3(String narration3) {
        this.narration3 = narration3;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setPreparedBy(String preparedBy) {
        this.preparedBy = preparedBy;
    }

    public void setRecivedBy(Object recivedBy) {
        this.recivedBy = recivedBy;
    }

    public void setBalanceDrCr(Object balanceDrCr) {
        this.balanceDrCr = balanceDrCr;
    }

    public void setBalance(Object balance) {
        this.balance = balance;
    }

    public void setAmountDrCr(Object amountDrCr) {
        this.amountDrCr = amountDrCr;
    }

    public void setPaidBy(Object paidBy) {
        this.paidBy = paidBy;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public void setTotalCr(int totalCr) {
        this.totalCr = totalCr;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public void setTranModuleType(String tranModuleType) {
        this.tranModuleType = tranModuleType;
    }

    public void setTxnId(int txnId) {
        this.txnId = txnId;
    }

    public void setTxnAmount(int txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setTotalDr(int totalDr) {
        this.totalDr = totalDr;
    }

    public void setTxnAmountDr(int txnAmountDr) {
        this.txnAmountDr = txnAmountDr;
    }

    public void setTxnAmountCr(int txnAmountCr) {
        this.txnAmountCr = txnAmountCr;
    }

    public void setVoucherNo(int voucherNo) {
        this.voucherNo = voucherNo;
    }
}
