/*
 * Merchant categories whose code fills QR tag 52; the name argument is not stored.
 */
package app.qr.fonepay.category;

public enum MerchantCategory {
    ISP("ISP", "4816"),
    ;

    public String code;

    MerchantCategory(String name, String code) {
        this.code = code;
    }
}
