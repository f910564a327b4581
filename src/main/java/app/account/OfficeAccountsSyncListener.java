package app.account;

import a.w.y;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficeAccountsSyncListener implements b.a.b.p.b_2{
    public final AccountDetailsFragment fragment;

    public OfficeAccountsSyncListener(AccountDetailsFragment accountDetailsFragment){
        this.fragment = accountDetailsFragment;

    }

    @Override
    public void a(Object response) {
        JSONObject responseObj = (JSONObject) response;
        System.out.println("response:: " + responseObj);

        try {
            if(responseObj.getString("status").equals("1")){
                // Only newer office accounts are appended. A reply without the list key means the
                // cache is current, so it is displayed as is.
                if(responseObj.has(fragment.accountListKey))
                    AccountDetailsFragment.cacheOfficeAccounts(fragment, responseObj);
                else
                    fragment.showOfficeAccounts();

            }
            else{
                y.b(fragment.context, "Error!", responseObj.getString("message"));
            }
        }catch (
                JSONException e) {
            e.printStackTrace(); y.b(fragment.context);
        }
        // The dialog is always dismissed, whatever the outcome.
        fragment.progressDialog.dismiss();
    }
}
