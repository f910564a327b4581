/*
 * Handles the reply to a client recheck. A status "1" reply carrying the list goes to saveAccounts
 * without the table being cleared first, while one without the list only redraws through
 * showAccountList. Any other status shows the server's message. The dialog is dismissed
 * afterwards.
 */
package app.account;

import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientsSyncListener implements com.android.volley.Response.Listener {
    public final ClientFragment fragment;

    public ClientsSyncListener(ClientFragment clientFragment){
        this.fragment = clientFragment;

    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObj = (JSONObject) response;
        System.out.println("response:: " + responseObj);

        try {
            if(responseObj.getString("status").equals("1")){
                // A missing list key leaves tbl_client_customer untouched and just redraws it.
                if(responseObj.has(ClientFragment.getAccountListKey(fragment)))
                    fragment.saveAccounts(responseObj);
                else
                    fragment.showAccountList();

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
