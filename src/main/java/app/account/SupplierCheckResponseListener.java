/*
 * Handles a supplier check response. With status "1" it saves the accounts when the response
 * carries the fragment's list key, and otherwise shows the locally stored list. Any other status
 * shows the server's message, and the progress dialog closes after each of these paths.
 */
package app.account;

import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierCheckResponseListener implements com.android.volley.Response.Listener {
    public final SupplierListFragment supplierFragment;

    public SupplierCheckResponseListener(SupplierListFragment supplierListFragment) {
        supplierFragment = supplierListFragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        System.out.println("response:: " + responseObject);
        try {
            // getString returns the value as text, so a numeric 1 and the string "1" both pass.
            if (responseObject.getString("status").equals("1")){
                if (responseObject.has(supplierFragment.accountListKey)){
                    supplierFragment.saveAccounts(responseObject);
                } else {
                    supplierFragment.showLocalList();
                }
            } else {
                AppUtils.showError(supplierFragment.context,"Error!",responseObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(supplierFragment.context);
        }
        supplierFragment.progressDialog.dismiss();
    }
}
