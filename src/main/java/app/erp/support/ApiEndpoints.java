/*
 * Builds every server endpoint URL by joining string fragments onto a base URL read from the
 * `api.base.url` system property, which falls back to a built-in default. All fields are public,
 * static and not final. They are set once, in declaration order, when the class loads. Changing
 * `baseUrl` or `apiRoot` afterwards does not update the URLs already built from them. Each group
 * builds on one of three roots: `apiRoot`, `elekhaApiUrl` or `summaryReportUrl`.
 */
package app.erp.support;

public class ApiEndpoints {
    // Base URL
    public static String baseUrl = System.getProperty("api.base.url", "http://203.0.113.10:5080");

    // API root paths
    public static String apiRoot = baseUrl + "/ELekha-web/elekha/";

    // Sales
    public static String salesInvoiceUrl = apiRoot + "sales/createSalesInvoice";

    // Elekha API base
    public static String elekhaApiUrl = apiRoot + "elekhaApi";
    /**
     * Sibling of `elekhaApiUrl` under `apiRoot`, and the parent of the report URLs further down.
     */
    public static String summaryReportUrl = apiRoot + "summaryReport";

    // Login, item list and ledger inquiry endpoints
    public static String loginUrl = elekhaApiUrl + "/login";
    /**
     * URLs ending in a slash are prefixes that need a further path segment appended; those without
     * one are complete endpoints.
     */
    public static String itemListUserWiseUrl = elekhaApiUrl + "/itemListUserWise/";
    public static String customerLoginUrl = elekhaApiUrl + "/customerLogin";
    public static String accLedgerInquiryUrl = elekhaApiUrl + "/accLedgerInquiry/";

    // Inventory
    public static String inventoryTreeUrl = elekhaApiUrl + "/inventoryTree/";

    // Clients and other lookups
    public static String customerClientsUrl = elekhaApiUrl + "/clients/customer/";
    public static String supplierClientsUrl = elekhaApiUrl + "/clients/supplier/";
    public static String customerRecheckUrl = elekhaApiUrl + "/clientsUpdateRecheck/customer/";
    public static String supplierRecheckUrl = elekhaApiUrl + "/clientsUpdateRecheck/supplier/";
    public static String officeRecheckUrl = elekhaApiUrl + "/clientsUpdateRecheck/office/";
    public static String bankRecheckUrl = elekhaApiUrl + "/clientsUpdateRecheck/bank/";
    public static String stockLedgerWithValuesUrl = elekhaApiUrl + "/stockLedgerWithValues/";
    public static String createBulkSalesInvoiceUrl = elekhaApiUrl + "/createBulkSalesInvoice";
    public static String returnAllAccountListByOwnerUrl = elekhaApiUrl + "/returnAllAccountListByOwner/";
    public static String bankClientsUrl = elekhaApiUrl + "/clients/bank/";
    public static String officeClientsUrl = elekhaApiUrl + "/clients/office/";
    public static String resetClientPasswordUrl = elekhaApiUrl + "/resetClientPassword/";
    public static String itemListUrl = elekhaApiUrl + "/itemList/";
    public static String accountListByGlSubHeadUrl = elekhaApiUrl + "/accountListByGlSubHead/";

    public static String voucherDetailUrl = elekhaApiUrl + "/voucherDetail/";
    /**
     * Yields the same string as `summaryReportUrl` plus "/inquiry".
     */
    public static String summaryReportInquiryUrl = apiRoot + "summaryReport/inquiry";
    public static String salesOrderReportUrl = apiRoot + "sales/salesOrderReport/";

    // Summary and reports
    public static String dailySummaryUrl = summaryReportUrl + "/dailySummary/";
    public static String cashAndBankSummaryUrl = summaryReportUrl + "/cashAndBankSummary/";
    public static String accountSummaryWithBalanceUrl = summaryReportUrl + "/accoutSummeryWithBalance/";
    public static String purchaseSalesByPaymentTypeUrl = summaryReportUrl + "/purchaseSalesSalesByPaymentType/";
    public static String salesDetailUrl = summaryReportUrl + "/salesDetail/";
    public static String purchaseDetailUrl = summaryReportUrl + "/purchaseDetail/";
    public static String cashBookReportUrl = summaryReportUrl + "/cashBookReport/";

    // Sales order and purchase/sales report
    public static String saveSalesOrderUrl = apiRoot + "sales/saveSalesOrder";
    /**
     * Built on `elekhaApiUrl`, not on `summaryReportUrl` like the reports above.
     */
    public static String purchaseSalesReportUrl = elekhaApiUrl + "/purchaseSalesReport/";

}
