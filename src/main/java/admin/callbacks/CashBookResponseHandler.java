/*
 * Turns a cash book account response into AccountListDTO objects and hands them to the activity's
 * account spinner. A status of 1 means success. Any other status shows the server's message field,
 * and a missing key or malformed body shows a generic error.
 */
package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;
import com.google.gson.Gson;

import com.velvilix.erpdemo.activities.admin.CashBookReportActivity;
import com.velvilix.erpdemo.dto.AccountListDTO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashBookResponseHandler implements Response.Listener {
    public final CashBookReportActivity cashBookActivity;

    public CashBookResponseHandler(CashBookReportActivity cashBookActivity) {
        this.cashBookActivity = cashBookActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject accountJson = (JSONObject) response;
        System.out.println("response:: " + accountJson);
        try {
            int status = accountJson.getInt("status");
            if (status == 1) {
                JSONArray accountListArray = accountJson.getJSONArray("accountMasterList");
                // An empty array leaves the account list and spinner untouched.
                if (accountListArray.length() > 0) {
                    Gson jsonParser = new Gson();
                    // A fresh list replaces the activity's previous accounts, so a repeated
                    // response does not append duplicates.
                    cashBookActivity.accountList = new ArrayList<>();
                    AccountListDTO accountListDTO;
                    for (int i = 0; i < accountListArray.length(); i++) {
                        // Each array element is serialized back to a string so Gson can map it
                        // onto AccountListDTO.
                        String json = accountListArray.getJSONObject(i).toString();
                        accountListDTO = jsonParser.fromJson(json, AccountListDTO.class);
                        cashBookActivity.accountList.add(accountListDTO);
                    }
                    cashBookActivity.populateAccountSpinner(cashBookActivity.accountList);
                }
            } else {
                // A non-success body without a message key throws here and falls through to the
                // generic error.
                AppUtils.showError(cashBookActivity.self, "Error!", accountJson.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(cashBookActivity.self);
        }
    }
}
