/*
 * Volley error handler shared by AccountDetailsFragment and ClientFragment; the constructor that
 * was used decides which fragment field is set.
 */
package app.account;

import common.util.AppUtils;

import app.erp.support.DismissDialogListener;

public class AccountErrorListener implements com.android.volley.Response.ErrorListener {
    public AccountDetailsFragment fragment;
    public ClientFragment clientFragment;

    public AccountErrorListener(AccountDetailsFragment accountDetailsFragment){
        this.fragment = accountDetailsFragment;

    }

    public AccountErrorListener(ClientFragment clientFragment) {
        this.clientFragment = clientFragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Both forms close their progress dialog so the screen does not stay blocked.
        if (clientFragment != null) {
            error.printStackTrace();
            clientFragment.progressDialog.dismiss();
            AppUtils.showGenericError(clientFragment.context);
            return;
        }
        // Account screens get a dialog that cannot be cancelled, showing the message
        // AppUtils.getErrorMessage builds from the error. The client screen gets only the generic
        // error.
        fragment.progressDialog.dismiss();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.context);

        builder.setTitle("Error!");
        builder.setMessage(AppUtils.getErrorMessage(error));
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DismissDialogListener());

        builder.show();

    }
}
