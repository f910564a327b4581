/*
 * Clears the local supplier table and passes a server answer to saveAccounts. On status "1" it
 * reads the array under the fragment's list key and empties tbl_client_supplier. It then hands the
 * whole response to saveAccounts when the array has elements, or shows an info message when it is
 * empty. Other statuses show the server's message, and the progress dialog closes after every
 * handled outcome.
 */
package app.account;

import common.util.AppUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.schema.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierSyncResponseListener implements com.android.volley.Response.Listener {
    public final SupplierListFragment supplierFragment;

    public SupplierSyncResponseListener(SupplierListFragment supplierListFragment) {
        supplierFragment = supplierListFragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        try {
            Context context = supplierFragment.context;
            if (responseObject.getString("status").equals("1")){
                JSONArray supplierMasterList = responseObject.getJSONArray(supplierFragment.accountListKey);
                // Every cached row is deleted only once the answer holds the list, so a failed or
                // malformed response keeps them; an empty list still leaves the table empty.
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                SQLiteDatabase database = databaseHelper.getWritableDatabase();
                // The delete runs through its own writable connection, which is closed before
                // saveAccounts runs.
                database.execSQL("DELETE FROM tbl_client_supplier");
                database.close();
                if (supplierMasterList.length() > 0){
                    // saveAccounts gets the whole response and looks up the array again by the
                    // same key.
                    supplierFragment.saveAccounts(responseObject);
                } else {
                    AppUtils.showError(supplierFragment.context,"Info!","No suppliers found!");
                }
            } else {
                AppUtils.showError(supplierFragment.context,"Error!",responseObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(supplierFragment.context);
        }
        // Runs after a success, an error status and a JSONException alike.
        supplierFragment.progressDialog.dismiss();
    }
}
