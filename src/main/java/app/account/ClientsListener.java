/*
 * Handles the reply to a full client download for ClientFragment. With status "1" it clears
 * tbl_client_customer and then either passes the reply to saveAccounts or reports that no clients
 * were found. Other statuses show the server's message, and JSON errors a generic one. The
 * progress dialog is dismissed after each outcome.
 */
package app.account;

import common.util.AppUtils;

import android.database.sqlite.SQLiteDatabase;

import app.database.schema.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientsListener implements com.android.volley.Response.Listener {
    public final ClientFragment fragment;

    public ClientsListener(ClientFragment clientFragment){
        this.fragment = clientFragment;

    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObj = (JSONObject) response;

        try {
            int size;
            if(responseObj.getString("status").equals("1")){

                // The list key comes from ClientFragment through its static accessor.
                size = responseObj.getJSONArray(ClientFragment.getAccountListKey(fragment)).length();
                // The client cache is cleared only once the answer holds the list, so an error or
                // malformed answer keeps it.
                SQLiteDatabase database = new DatabaseHelper(fragment.context).getWritableDatabase();
                database.execSQL("DELETE FROM tbl_client_customer");
                database.close();

                if(size>0) {
                    fragment.saveAccounts(responseObj);
                }
                else {
                    // With an empty list the table stays empty and only an info dialog appears; no
                    // view visibility changes here.
                    AppUtils.showError(fragment.context, "Info!", "No clients found!");
                }

            }
            else{
                AppUtils.showError(fragment.context, "Error!", responseObj.getString("message"));
            }
        }catch (
                JSONException e) {
            e.printStackTrace(); AppUtils.showGenericError(fragment.context);
        }
        fragment.progressDialog.dismiss();
    }
}
