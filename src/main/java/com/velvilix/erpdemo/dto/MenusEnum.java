/*
 * Menu choices, each carrying a numVal from 0 to 16 in declaration order, so numVal currently
 * equals ordinal(); inserting a constant mid-list breaks that match unless the numbers after it
 * are changed too.
 */
package com.velvilix.erpdemo.dto;

public enum  MenusEnum {
    ACCOUNTS(0),
    CLIENTS(1),
    SUPPLIERS(2),
    INVENTORY(3),
    DASHBOARD(4),
    CASHBALANCE(5),
    BANKBALANCE(6),
    CUSTOMERBALANCE(7),
    SUPPLIERBALANCE(8),
    DAILYSUMMARY(9),
    TOTALPURCHASE(10),
    TOTALSALE(11),
    TOTALRECEIPT(12),
    TOTALPAYMENT(13),
    SWITCHOFFICE(14),
    FISCALYEAR(15),
    CASHBOOK(16);

    public int numVal;

    private MenusEnum(int numVal) {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }
}
