/*
 * Handles the reply to a full office-account download. With status "1" it empties
 * tbl_account_office, then either refills it through cacheOfficeAccounts or, for an empty list,
 * shows the no-data view. Any other status shows the server's message, and a JSON error shows a
 * generic error. The progress dialog is dismissed after each of these outcomes.
 */
package app.account;

import common.util.AppUtils;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.database.schema.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficeAccountsListener implements com.android.volley.Response.Listener{
    public final AccountDetailsFragment fragment;

    public OfficeAccountsListener(AccountDetailsFragment accountDetailsFragment){
        this.fragment = accountDetailsFragment;

    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObj = (JSONObject) response;

        try {
            int size;

            if(responseObj.getString("status").equals("1")){

                size = responseObj.getJSONArray(fragment.accountListKey).length();
                // The office cache is cleared only once the answer holds the list. A failed
                // response keeps the cached office accounts.
                SQLiteDatabase database = new DatabaseHelper(fragment.context).getWritableDatabase();
                database.execSQL("DELETE FROM tbl_account_office");
                database.close();

                System.out.println("sizeOffice:: "+ size);

                // With zero accounts the table stays empty. The no-data view shows, and unlike the
                // empty branch of showOfficeAccounts, the search bar is hidden too.
                if(size>0) {
                    AccountDetailsFragment.cacheOfficeAccounts(fragment, responseObj);
                }
                else {
                    AccountDetailsFragment.getNoDataLayout(fragment).setVisibility(View.VISIBLE);
                    AccountDetailsFragment.getAccountList(fragment).setVisibility(View.GONE);
                    AccountDetailsFragment.getSearchLayout(fragment).setVisibility(View.GONE);
                }

            }
            else{
                AppUtils.showError(fragment.context, "Error!", responseObj.getString("message"));
            }
        }catch (
                JSONException e) {
            e.printStackTrace(); AppUtils.showGenericError(fragment.context);
        }

        // Placed after the try/catch, so the dialog closes on success, on a server error and on a
        // JSON error alike.
        fragment.progressDialog.dismiss();
    }
}
