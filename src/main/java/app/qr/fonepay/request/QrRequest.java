/*
 * Input to QrGenerator.generate: merchantCode, terminalId, merchantName and category are required,
 * while billNumber and offlineAmountQr are optional.
 */
package app.qr.fonepay.request;

import app.qr.fonepay.category.MerchantCategory;

import java.io.Serializable;

public class QrRequest implements Serializable {
  public String merchantCode;
  public String terminalId;
  public String offlineAmountQr;
  public String billNumber;
  public MerchantCategory category;
  public String merchantName;

  public QrRequest() {
    super();
  }

  public String getMerchantCode() {
    return merchantCode;
  }

  public String getTerminalId() {
    return terminalId;
  }
}
