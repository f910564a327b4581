package app.account;

import a.w.y;

/**
 * Shared error callback for supplier requests: closes the progress dialog and shows the error
 * text.
 */
public class ErrorListener implements b.a.b.p.a_2 {
  private final SupplierListFragment fragment;

  public ErrorListener(final SupplierListFragment fragment) {
    this.fragment = fragment;
  }


  @Override
  public void a(b.a.b.t error) {
    error.printStackTrace();
    fragment.progressDialog.dismiss();
    y.b(fragment.context, "Error!", y.a(error));
  }
}
