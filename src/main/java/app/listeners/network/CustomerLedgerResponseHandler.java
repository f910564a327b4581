/*
 * Volley success callback that parses "accountMasterList" into LedgerDTO rows and writes the
 * opening and closing balances to the customer dashboard views. It then forwards the raw response
 * to CustomerDashboardActivity.delegateLedgerResponse. It follows the same steps as the dashboard
 * ledger handler, but on a JSON failure it only logs and shows a generic error, leaving the
 * progress dialog as it is.
 */
package app.listeners.network;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.volley.Response;
import com.velvilix.erpdemo.activities.customer.CustomerDashboardActivity;
import com.velvilix.erpdemo.dto.LedgerDTO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class CustomerLedgerResponseHandler implements Response.Listener {

    public final CustomerDashboardActivity activity;

    public CustomerLedgerResponseHandler(CustomerDashboardActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Object response) {
        JSONObject ledgerInquiryResponse = (JSONObject) response;
        System.out.println("response:: " + ledgerInquiryResponse);
        try {
            JSONArray accountMasterList = ledgerInquiryResponse.getJSONArray("accountMasterList");
            Gson gson = new Gson();
            List<LedgerDTO> ledgers = new ArrayList<>();
            // remarks holds the current row's marker; it is reassigned for each row and read only
            // inside the loop.
            String remarks;
            for (int i = 0; i < accountMasterList.length(); i++) {
                JSONObject result = accountMasterList.getJSONObject(i);
                LedgerDTO ledger = gson.fromJson(result.toString(), LedgerDTO.class);
                ledgers.add(ledger);
                remarks = ledger.getRemarks();

                // Visibility is set on every iteration; with an empty array the loop never runs,
                // so the layouts keep whatever visibility they had.
                activity.obCbLayout.setVisibility(View.VISIBLE);
                activity.closingLayout.setVisibility(View.VISIBLE);
                // Only two marker strings, compared ignoring case, select a row for display; other
                // rows are parsed and logged but change no balance view.
                if (remarks.equalsIgnoreCase("---Opening Balance---")) {

                    String amount = AppUtils.formatAmount(ledger.getBalance());
                    // Zero is detected on the formatted string, so a balance that formats to
                    // "0.00" shows no Dr/Cr label, while other amounts show the entry's Dr/Cr
                    // value.
                    if (amount.equalsIgnoreCase("0.00")) {
                        CustomerDashboardActivity.getBalanceCrDrText(activity).setText(amount);
                        CustomerDashboardActivity.getCrDrText(activity).setText("");
                    } else {
                        CustomerDashboardActivity.getBalanceCrDrText(activity).setText(amount);
                        CustomerDashboardActivity.getCrDrText(activity).setText("" + ledger.getBalanceDrCr());
                    }
                    CustomerDashboardActivity.getObCbText(activity).setText(remarks);
                } else if (remarks.equalsIgnoreCase("---Closing Balance---")) {

                    String amount = AppUtils.formatAmount(ledger.getBalance());
                    if (amount.equalsIgnoreCase("0.00")) {
                        CustomerDashboardActivity.getClosingDrCrText(activity).setText("");
                        CustomerDashboardActivity.getClosingBalanceText(activity).setText(amount);
                    } else {
                        CustomerDashboardActivity.getClosingBalanceText(activity).setText(amount);
                        CustomerDashboardActivity.getClosingDrCrText(activity).setText("" + ledger.getBalanceDrCr());
                    }
                    CustomerDashboardActivity.getClosingText(activity).setText(remarks);
                }
                System.out.println("remarks:: " + remarks);
            }

            // Called only after all rows have parsed without a JSONException.
            CustomerDashboardActivity.delegateLedgerResponse(activity, ledgerInquiryResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(activity.activity);
        }
    }
}
