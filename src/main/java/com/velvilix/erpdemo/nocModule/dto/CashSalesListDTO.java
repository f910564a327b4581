package com.velvilix.erpdemo.nocModule.dto;

import java.util.List;

/**
 * One cash-sale line, saved as JSON and sent in salesList. Gson reads and writes these public
 * fields by name, so the field names are the JSON keys.
 */
public class CashSalesListDTO {
  /**
   * Rate and quantity are kept as text, in the form the JSON carries them. No number check is made
   * here.
   */
  public String itemId;
  public String rate;
  public String quantity;
  public String name;
  /**
   * Holds the single sales folded into this line. Gson leaves it null when the key is absent, so
   * readers must allow for null.
   */
  public List<ChildSalesDetailListBean> childSalesDetailList;

  public String getItemId() {
    return itemId;
  }

  public String getRate() {
    return rate;
  }

  public String getQuantity() {
    return quantity;
  }

  public String getName() {
    return name;
  }

  public List<ChildSalesDetailListBean> getChildSalesDetailList() {
    return childSalesDetailList;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public void setRate(String rate) {
    this.rate = rate;
  }

  public void setQuantity(String quantity) {
    this.quantity = quantity;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setChildSalesDetailList(List<ChildSalesDetailListBean> childSalesDetailList) {
    this.childSalesDetailList = childSalesDetailList;
  }

  /** One individual sale folded into the line. */
  public static class ChildSalesDetailListBean {
    /**
     * This class has setters but no getters, since Gson reads the public fields directly.
     */
    public String itemId;
    public String rate;
    public String quantity;
    public String refBillNo;
    /**
     * Kept as plain text. Nothing here checks its date format.
     */
    public String salesDateTime;

    public void setItemId(String itemId) {
      this.itemId = itemId;
    }

    public void setRate(String rate) {
      this.rate = rate;
    }

    public void setQuantity(String quantity) {
      this.quantity = quantity;
    }

    public void setRefBillNo(String refBillNo) {
      this.refBillNo = refBillNo;
    }

    public void setSalesDateTime(String salesDateTime) {
      this.salesDateTime = salesDateTime;
    }
  }
}
