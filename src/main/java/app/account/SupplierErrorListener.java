/*
 * Reacts to a failed supplier request by logging the error, dismissing the owning fragment's
 * progress dialog and showing the error's message.
 */
package app.account;

import common.util.AppUtils;

public class SupplierErrorListener implements com.android.volley.Response.ErrorListener {
  private final SupplierListFragment fragment;

  public SupplierErrorListener(final SupplierListFragment fragment) {
    this.fragment = fragment;
  }


  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    error.printStackTrace();
    fragment.progressDialog.dismiss();
    AppUtils.showError(fragment.context, "Error!", AppUtils.getErrorMessage(error));
  }
}
