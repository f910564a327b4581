/*
 * Carries one saved invoice sale: a header with bill, customer, payment and total fields, plus its
 * item lines. InvoiceUploadWork reads the stored invoice list into these objects with Gson. It
 * then writes them back out as the bulk request's sales header list, so the field names are the
 * JSON keys on both sides.
 */
package com.velvilix.erpdemo.nocModule.dto;

import java.util.List;

public class OilSalesListDTO {
  public int billNo;
  public String customerName;
  public String officeAccountId;
  public String paymentMethod;
  /**
   * Item lines of this bill. Gson fills this from the nested JSON array and leaves it null when
   * the key is absent.
   */
  public List<SalesListBean> salesList;
  public String salesType;
  /**
   * Kept as text and passed through unchanged. Nothing here parses it or checks that it equals the
   * line totals.
   */
  public String totalBillAmount;

  public int getBillNo() {
    return billNo;
  }

  public String getCustomerName() {
    return customerName;
  }

  public String getOfficeAccountId() {
    return officeAccountId;
  }

  public String getPaymentMethod() {
    return paymentMethod;
  }

  public List<SalesListBean> getSalesList() {
    return salesList;
  }

  public String getSalesType() {
    return salesType;
  }

  public String getTotalBillAmount() {
    return totalBillAmount;
  }

  public void setBillNo(int billNo) {
    this.billNo = billNo;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public void setOfficeAccountId(String officeAccountId) {
    this.officeAccountId = officeAccountId;
  }

  public void setPaymentMethod(String paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public void setSalesList(List<SalesListBean> salesList) {
    this.salesList = salesList;
  }

  public void setSalesType(String salesType) {
    this.salesType = salesType;
  }

  public void setTotalBillAmount(String totalBillAmount) {
    this.totalBillAmount = totalBillAmount;
  }

  /**
   * One item line of a bill. Quantity and rate stay strings exactly as saved, and nothing here
   * parses them.
   */
  public static class SalesListBean {
    public String itemId;
    public String name;
    public String quantity;
    public String rate;

    public String getItemId() {
      return itemId;
    }

    public String getName() {
      return name;
    }

    public String getQuantity() {
      return quantity;
    }

    public String getRate() {
      return rate;
    }

    public void setItemId(String itemId) {
      this.itemId = itemId;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setQuantity(String quantity) {
      this.quantity = quantity;
    }

    public void setRate(String rate) {
      this.rate = rate;
    }
  }
}
