/*
 * Turns a QrRequest into an encoded merchant payment QR string. generate validates the merchant
 * code and terminal id, copies request values into a FonepayQrParameter, and trims text to field
 * limits. It then nests TlvField objects under a root tag 00, sized by QrConstants, and the root's
 * build and isValid decide the result. The mode is fixed to static, so no amount tag is produced.
 */
package app.qr.fonepay;

import common.util.AppUtils;

import app.qr.fonepay.constants.QrConstants;
import app.qr.fonepay.error.QrGenerationException;
import app.qr.fonepay.parameter.FonepayQrParameter;
import app.qr.fonepay.request.QrRequest;
import app.qr.fonepay.tlv.TlvField;

public class QrGenerator {
  public QrGenerator() {
    super();
  }

  public String generate(QrRequest request) throws QrGenerationException {

    // Runs outside the try, so a missing merchant code reaches the caller as a RuntimeException,
    // and a null request or category fails the same way, unwrapped; a null merchantName fails
    // later inside the try and becomes the generic QrGenerationException.
    if (request.getMerchantCode() == null || request.getMerchantCode().isEmpty())
      throw new RuntimeException("Merchant Code is required");

    FonepayQrParameter parameter = new FonepayQrParameter();

    parameter.merchantCode = request.getMerchantCode();
    parameter.terminalId = request.getTerminalId();
    parameter.offlineQrWithAmount = request.offlineAmountQr;

    String billNumber = request.billNumber;
    String merchantName = request.merchantName;
    String city = "Nepal";
    String merchantCategory = request.category.code;
    String terminalLabel = request.getTerminalId();

    try {
      String merchantCode = parameter.merchantCode;
      if (merchantCode == null || merchantCode.isEmpty() || parameter.terminalId == null || parameter.terminalId.isEmpty()) {
        throw new QrGenerationException("Invalid Merchant Code,Terminal");
      }

      String qrMode = "STATIC";
      String merchantCodeText = String.valueOf(parameter.merchantCode);
      // The joined text goes to AppUtils.padWithZeros with "0" and 15, and the check before tag 15
      // rejects any result over 15 characters; for scale, code 1234567 with terminal T123456
      // already joins to exactly 15.
      String merchantId = AppUtils.padWithZeros(merchantCodeText + ":" + parameter.terminalId.trim(), "0", 15);
      String categoryCode = merchantCategory.trim();
      String amount = "";
      //Tag 59
      String trimmedMerchantName = (merchantName.trim().length() > 25 ? merchantName.trim().substring(0, 24) : merchantName).trim();
      //Tag 60
      String cityName = (city.trim().length() > 15 ? city.trim().substring(0, 14) : city).trim();

      // Point of initiation method
      String pointOfInitiation;
      // qrMode is fixed to STATIC, so this always picks 11.
      if ("STATIC".equals(qrMode)) {
        pointOfInitiation = "11";
      } else {
        if (!"DYNAMIC".equals(qrMode)) {
          throw new QrGenerationException("Invalid QR Mode.");
        }
        pointOfInitiation = "12";
        amount = ((String) null).trim();
      }

      // Tag 15
      String globalUniqueId = "3791052400520446" + merchantId;
      if (merchantId.length() <= 0 || merchantId.length() > 15) {
        throw new QrGenerationException("Invalid Merchant Id Length");
      }

      //Tag 00
      TlvField root = new TlvField("00", "01", QrConstants.ID_LENGTH, "FIXED", "");
      root.children.add(new TlvField("01", pointOfInitiation, QrConstants.POI_METHOD_LENGTH, "FIXED", ""));
      root.children.add(new TlvField("15", globalUniqueId, QrConstants.ACCOUNT_INFO_MAX_LENGTH, "MAX", ""));

      // Tag 26: merchant account information
      TlvField merchantAccount = new TlvField("26", "", QrConstants.MERCHANT_ACCOUNT_MAX_LENGTH, "MAX", "");
      merchantAccount.children.add(new TlvField("00", "fonepay.com", QrConstants.GLOBAL_ID_MAX_LENGTH, "MAX", ""));
      merchantAccount.children.add(new TlvField("01", parameter.merchantCode, QrConstants.FIELD_MAX_LENGTH, "MAX", ""));
      merchantAccount.children.add(new TlvField("02", parameter.terminalId, QrConstants.FIELD_MAX_LENGTH, "MAX", ""));
      // At most one optional group is added, by precedence: an offer with its required expiry as
      // 03 and 04, else the offline amount as 05, else the online QR id as 06.
      if (parameter.offerId != null && !parameter.offerId.isEmpty()) {
        merchantAccount.children.add(new TlvField("03", parameter.offerId, QrConstants.FIELD_MAX_LENGTH, "MAX", ""));
        if (parameter.expiredDate == null || parameter.expiredDate.isEmpty()) {
          throw new QrGenerationException("Invalid Offer Expired Time");
        }
        merchantAccount.children.add(new TlvField("04", parameter.expiredDate, QrConstants.FIELD_MAX_LENGTH, "MAX", ""));
      } else if (parameter.offlineQrWithAmount != null && !parameter.offlineQrWithAmount.isEmpty()) {
        merchantAccount.children.add(new TlvField("05", parameter.offlineQrWithAmount, QrConstants.FIELD_MAX_LENGTH, "MAX", ""));
      } else if (parameter.onlineMerchantQrId != null && !parameter.onlineMerchantQrId.isEmpty()) {
        merchantAccount.children.add(new TlvField("06", parameter.onlineMerchantQrId, QrConstants.FIELD_MAX_LENGTH, "MAX", ""));
      }
      // Subtags 00 to 02 are always added, so tag 26 is always attached.
      if (!merchantAccount.children.isEmpty()) {
        root.children.add(merchantAccount);
      }

      root.children.add(new TlvField("52", categoryCode, QrConstants.CATEGORY_LENGTH, "FIXED", ""));
      root.children.add(new TlvField("53", "524", QrConstants.CURRENCY_LENGTH, "FIXED", ""));
      if ("DYNAMIC".equals(qrMode)) {
        root.children.add(new TlvField("54", amount, QrConstants.AMOUNT_LENGTH, "MAX", ""));
      }
      root.children.add(new TlvField("58", "NP", QrConstants.COUNTRY_LENGTH, "FIXED", ""));
      root.children.add(new TlvField("59", trimmedMerchantName, QrConstants.MERCHANT_NAME_LENGTH, "MAX", ""));
      root.children.add(new TlvField("60", cityName, QrConstants.CITY_LENGTH, "MAX", ""));

      // Tag 62: additional data
      TlvField additionalData = new TlvField("62", "", QrConstants.ADDITIONAL_DATA_LENGTH, "MAX", "");
      // Subtag 07 takes the terminal id only when it is 1 to 8 characters; a 9-character id such
      // as T12345678 stays in tag 26 but is left out here.
      if (terminalLabel != null && terminalLabel.length() > 0 && terminalLabel.length() < 9) {
        additionalData.children.add(new TlvField("07", terminalLabel, QrConstants.ADDITIONAL_SUBFIELD_LENGTH, "MAX", ""));
      }
      if (billNumber != null && billNumber.length() > 0) {
        // Length is judged on the trimmed text but the cut comes from the untrimmed one: a
        // 30-character bill number keeps its first 25 characters, and a shorter one keeps any
        // surrounding spaces.
        String billText = billNumber.trim().length() > 25 ? billNumber.substring(0, 25) : billNumber;
        additionalData.children.add(new TlvField("08", billText, QrConstants.ADDITIONAL_SUBFIELD_LENGTH, "MAX", ""));
      }
      if (!additionalData.children.isEmpty()) {
        root.children.add(additionalData);
      }

      root.build();
      if (!root.isValid()) {
        throw new QrGenerationException("Failed to generate QR");
      }
      return root.encoded;
    } catch (QrGenerationException e) {
      throw e;
    } catch (Exception e) {
      // Any other exception becomes this generic message and is not attached as a cause.
      throw new QrGenerationException("Unknow Error.Failed to generate QR");
    }
  }

}
