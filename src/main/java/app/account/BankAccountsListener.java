/*
 * Handles the reply to a full bank-account download. With status "1" it empties tbl_account_bank,
 * then either refills it through cacheBankAccounts or, for an empty list, shows the no-data view.
 * Any other status shows the server's message, and a JSON error shows a generic error. The
 * progress dialog is dismissed after each of these outcomes.
 */
package app.account;

import common.util.AppUtils;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.database.schema.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BankAccountsListener implements com.android.volley.Response.Listener {
    public final AccountDetailsFragment fragment;

    public BankAccountsListener(AccountDetailsFragment accountDetailsFragment){
        this.fragment = accountDetailsFragment;

    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObj = (JSONObject) response;

        try {
            int size;
            if(responseObj.getString("status").equals("1")){

                size = responseObj.getJSONArray(fragment.accountListKey).length();
                // The bank cache is wiped only once the answer holds the list. A failed or
                // malformed response therefore keeps the cached rows.
                SQLiteDatabase database = new DatabaseHelper(fragment.context).getWritableDatabase();
                database.execSQL("DELETE FROM tbl_account_bank");
                database.close();

                System.out.println("sizeBank:: "+ size);

                // With zero accounts the table stays empty. Unlike the empty branch of
                // showBankAccounts, this one also hides the search bar.
                if(size>0) {
                    AccountDetailsFragment.cacheBankAccounts(fragment, responseObj);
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
