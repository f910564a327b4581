package app.account;

import a.w.y;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierCheckResponseListener implements b.a.b.p.b_2 {
    public final SupplierListFragment supplierFragment;

    public SupplierCheckResponseListener(SupplierListFragment supplierListFragment) {
        supplierFragment = supplierListFragment;
    }

    @Override
    public void a(Object response) {
        JSONObject responseObject = (JSONObject) response;
        System.out.println("response:: " + responseObject);
        try {
            // If the response carries the list key, the new accounts are saved. Otherwise the
            // cache is current and the local rows are shown.
            if (responseObject.getString("status").equals("1")){
                boolean flag = responseObject.has(SupplierListFragment.getAccountListKey(supplierFragment));
                if (flag){
                    supplierFragment.saveAccounts(responseObject);
                } else {
                    supplierFragment.showLocalList();
                }
            } else {
                y.b(supplierFragment.context,"Error!",responseObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            y.b(supplierFragment.context);
        }
        // Dismissed after every outcome, including parse errors.
        supplierFragment.progressDialog.dismiss();
    }
}
