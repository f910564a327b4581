package admin.callbacks;

import a.w.y;
import b.a.b.p;
import b.e.c.j;

import com.velvilix.erpdemo.activities.admin.CashBookReportActivity;
import com.velvilix.erpdemo.dto.AccountListDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashBookResponseHandler implements p.b_2 {
    public final CashBookReportActivity cashBookActivity;

    public CashBookResponseHandler(CashBookReportActivity cashBookActivity) {
        this.cashBookActivity = cashBookActivity;
    }

    @Override
    public void a(Object response) {
        JSONObject accountJson = (JSONObject) response;
        System.out.println("response:: " + accountJson);
        try {
            int status = accountJson.getInt("status");
            // Only status 1 loads accounts. Any other value shows the server's "message"; if that
            // key is absent, getString throws into the catch.
            if (status == 1) {
                JSONArray accountListArray = accountJson.getJSONArray("accountMasterList");
                // An array with a single entry leaves the account list and spinner untouched.
                if (accountListArray.length() > 1) {
                    j jsonParser = new j();
                    // The list is replaced on each response, so accounts from earlier responses
                    // are dropped.
                    cashBookActivity.accountList = new ArrayList<>();
                    AccountListDTO accountListDTO;
                    for (int i = 0; i < accountListArray.length(); i++) {
                        String json = accountListArray.getJSONObject(i).toString();
                        accountListDTO = jsonParser.a(json, AccountListDTO.class);
                        CashBookReportActivity.getAccountList(cashBookActivity).add(accountListDTO);
                    }
                    cashBookActivity.populateAccountSpinner(CashBookReportActivity.getAccountList(cashBookActivity));
                }
            } else {
                y.b(cashBookActivity.self, "Error!", accountJson.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            y.b(cashBookActivity.self);
        }
    }
}
