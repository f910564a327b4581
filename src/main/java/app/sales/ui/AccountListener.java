/*
 * A callback through which a chosen customer account bean is passed on.
 */
package app.sales.ui;

import com.velvilix.erpdemo.nocModule.dto.CustomerListDTO;

public interface AccountListener {
  void onAccountSelected(CustomerListDTO.AccountListBean bean);
}
