/*
 * Values QrGenerator places under QR tag 26; toString labels each with its subtag number.
 */
package app.qr.fonepay.parameter;

public class FonepayQrParameter {
  public String merchantCode;
  public String terminalId;
  /**
   * An offer requires expiredDate, or QrGenerator throws, and it outranks the offline amount and
   * the online id.
   */
  public String offerId;
  public String onlineMerchantQrId;
  public String expiredDate;
  public String offlineQrWithAmount;

  @Override
  public String toString() {
    return "FonepayQrParameter{" +
            "merchantCode_01=" + merchantCode +
            ", terminalId_02=" + terminalId +
            ", qrOfferId_03=" + offerId +
            ", expiredDate_04=" + expiredDate +
            ", offlineQrWithAmount_05=" + offlineQrWithAmount +
            ", onlineMerchantQrId_06=" + onlineMerchantQrId +
            ", FONEPAY_GLOBALLY_UNIQUE_IDENTIFIER=fonepay.com" +
            '}';
  }
}
