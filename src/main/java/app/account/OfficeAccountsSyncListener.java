/*
 * Handles the reply to an office recheck. A status "1" reply that carries the account list has its
 * rows added to the existing cache, which is not cleared first. A status "1" reply without the
 * list only redraws the cache. Any other status shows the server's message.
 */
package app.account;

import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficeAccountsSyncListener implements com.android.volley.Response.Listener{
    public final AccountDetailsFragment fragment;

    public OfficeAccountsSyncListener(AccountDetailsFragment accountDetailsFragment){
        this.fragment = accountDetailsFragment;

    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObj = (JSONObject) response;
        System.out.println("response:: " + responseObj);

        try {
            if(responseObj.getString("status").equals("1")){
                // A reply without the list key leaves tbl_account_office unchanged and only shows
                // what is already stored.
                if(responseObj.has(fragment.accountListKey))
                    AccountDetailsFragment.cacheOfficeAccounts(fragment, responseObj);
                else
                    fragment.showOfficeAccounts();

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
