package com.velvilix.erpdemo.nocModule.dto;

import java.util.List;

/**
 * The owner's customer accounts (returnAllAccountListByOwnerUrl). Gson reads these public fields
 * by name, so the field names are the JSON keys.
 */
public class CustomerListDTO {
  /**
   * Null, not empty, when the response has no accountList key, since Gson leaves absent fields
   * unset.
   */
  public List<AccountListBean> accountList;

  public List<AccountListBean> getAccountList() {
    return accountList;
  }

  /** One customer account. */
  public static class AccountListBean {
    public String id;
    public String name;

    public String getId() {
      return id;
    }

    public String getName() {
      return name;
    }
  }
}
