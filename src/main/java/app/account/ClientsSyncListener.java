package app.account;

import a.w.y;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientsSyncListener implements b.a.b.p.b_2 {
    public final ClientListFragment fragment;

    public ClientsSyncListener(ClientListFragment clientListFragment){
        this.fragment = clientListFragment;

    }

    @Override
    public void a(Object response) {
        JSONObject responseObj = (JSONObject) response;
        System.out.println("response:: " + responseObj);

        try {
            if(responseObj.getString("status").equals("1")){
                // A missing list key means there are no newer clients, so the cached list is
                // shown. Otherwise the new ones are saved.
                if(responseObj.has(ClientListFragment.getAccountListKey(fragment)))
                    fragment.saveAccounts(responseObj);
                else
                    fragment.showAccountList();

            }
            else{
                y.b(fragment.context, "Error!", responseObj.getString("message"));
            }
        }catch (
                JSONException e) {
            e.printStackTrace(); y.b(fragment.context);
        }
        // The dialog is always dismissed, including after a parse failure.
        fragment.progressDialog.dismiss();
    }
}
