/*
 * Lists the app's modules, each with an explicit integer code equal to its position, running from
 * 0 to 19.
 */
package app.erp.support;

public enum ModuleType {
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
    CASHBOOK(16),
    PURCHASEORDER(17),
    AllowSalesInvoice(18),
    NOCSALESINVOICE(19);


    public int code;

    ModuleType(int code) {
        this.code = code;
    }
}
