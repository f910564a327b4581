/*
 * Mutable holder for one cash book line: particular, voucher number, account name and type as
 * text, a double balance, an int amount, debit and credit balances as strings, and two total
 * strings. Nothing here computes or checks any value; each field is set on its own through the
 * public field or its setter.
 */
package com.velvilix.erpdemo.dto;

public class CashBookDTO {
    public String particular;
    public String voucherNo;
    public double balance;
    public String debitBalance;
    public String creditBalance;
    public String accountName;
    public String type;
    /**
     * An int, so it holds whole numbers only; a caller with 250.75 must round or truncate before
     * calling setAmount, and a plain (int) cast gives 250.
     */
    public int amount;

    /**
     * The totals are stored on each line object rather than derived from debitBalance and
     * creditBalance, so they agree with those fields only if the producer set them that way.
     */
    public String totalDebitBalance;
    public String totalCreditBalance;


    public String getAccountName() {
        return accountName;
    }

    public int getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }

    public String getCreditBalance() {
        return creditBalance;
    }

    public String getDebitBalance() {
        return debitBalance;
    }

    public String getParticular() {
        return particular;
    }

    public String getTotalCreditBalance() {
        return totalCreditBalance;
    }

    public String getTotalDebitBalance() {
        return totalDebitBalance;
    }

    public String getType() {
        return type;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCreditBalance(String creditBalance) {
        this.creditBalance = creditBalance;
    }

    public void setDebitBalance(String debitBalance) {
        this.debitBalance = debitBalance;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public void setTotalCreditBalance(String totalCreditBalance) {
        this.totalCreditBalance = totalCreditBalance;
    }

    public void setTotalDebitBalance(String totalDebitBalance) {
        this.totalDebitBalance = totalDebitBalance;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }
}
