package app.account;

import a.w.y;

import org.json.JSONException;
import org.json.JSONObject;

public class BankAccountsSyncListener implements b.a.b.p.b_2 {
    public final AccountDetailsFragment fragment;

    public BankAccountsSyncListener(AccountDetailsFragment accountDetailsFragment){
        this.fragment = accountDetailsFragment;

    }

    @Override
    public void a(Object response) {
        JSONObject responseObj = (JSONObject) response;
        System.out.println("response:: " + responseObj);

        try {
            // The sync reply carries the list key only when there are newer accounts. Those are
            // inserted on top of the existing cache; otherwise the cached list is shown unchanged.
            if(responseObj.getString("status").equals("1")){
                if(responseObj.has(fragment.accountListKey))
                    AccountDetailsFragment.cacheBankAccounts(fragment, responseObj);
                else
                    fragment.showBankAccounts();
            }
            else{
                y.b(fragment.context, "Error!", responseObj.getString("message"));
            }
        }catch (
                JSONException e) {
            e.printStackTrace(); y.b(fragment.context);
        }
        // The dialog is dismissed on success, on error status and on a parse failure alike.
        fragment.progressDialog.dismiss();
    }
}
