/*
 * Length limits QrGenerator passes to each TlvField. Several alias another constant: ID_LENGTH
 * also sets POI_METHOD_LENGTH and COUNTRY_LENGTH, and ACCOUNT_INFO_MAX_LENGTH also sets
 * MERCHANT_ACCOUNT_MAX_LENGTH and, through it, ADDITIONAL_DATA_LENGTH.
 */
package app.qr.fonepay.constants;

public class QrConstants {
  //QR Data Object Length
  public static final Integer MAX_PAYLOAD_LENGTH = 512;
  public static final Integer ID_LENGTH = 2;
  public static final Integer POI_METHOD_LENGTH = ID_LENGTH;
  public static final Integer ACCOUNT_INFO_MAX_LENGTH = 99;
  public static final Integer MERCHANT_ACCOUNT_MAX_LENGTH = ACCOUNT_INFO_MAX_LENGTH;
  public static final Integer GLOBAL_ID_MAX_LENGTH = 32;
  public static final Integer FIELD_MAX_LENGTH = 67;
  public static final Integer CATEGORY_LENGTH = 4;
  public static final Integer CURRENCY_LENGTH = 3;
  public static final Integer AMOUNT_LENGTH = 13;
  public static final Integer COUNTRY_LENGTH = POI_METHOD_LENGTH;
  public static final Integer MERCHANT_NAME_LENGTH = 25;
  public static final Integer CITY_LENGTH = 15;
  public static final Integer POSTAL_LENGTH = 10;
  public static final Integer ADDITIONAL_DATA_LENGTH = MERCHANT_ACCOUNT_MAX_LENGTH;
  /**
   * Subtags 07 and 08 under tag 62 use this 25; QrGenerator cuts bill numbers to 25 to match.
   */
  public static final Integer ADDITIONAL_SUBFIELD_LENGTH = MERCHANT_NAME_LENGTH;
  public static final Integer LANGUAGE_LENGTH = CATEGORY_LENGTH;
}
