/*
 * Volley success callback for the ledger inquiry. It maps each entry of "accountMasterList" to a
 * LedgerDTO and fills the opening and closing balance views from the rows whose remarks mark them
 * as such. It then hands the whole raw response to LedgerInquiryActivity.handleResponse. On a JSON
 * parse failure it shows a generic error instead.
 */
package admin.callbacks;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.volley.Response;
import com.velvilix.erpdemo.activities.admin.LedgerInquiryActivity;
import com.velvilix.erpdemo.dto.LedgerDTO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class LedgerInquiryResponseHandler implements Response.Listener {

    public final LedgerInquiryActivity activity;

    public LedgerInquiryResponseHandler(LedgerInquiryActivity activity) {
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
            String remarks;
            for (int i = 0; i < accountMasterList.length(); i++) {
                JSONObject result = accountMasterList.getJSONObject(i);
                LedgerDTO ledger = gson.fromJson(result.toString(), LedgerDTO.class);
                ledgers.add(ledger);
                remarks = ledger.getRemarks();

                // Both balance layouts are made visible on every row, so any non-empty list
                // reveals them, even when no row carries an opening or closing marker.
                activity.openingBalanceLayout.setVisibility(View.VISIBLE);
                activity.closingLayout.setVisibility(View.VISIBLE);
                // Remarks are matched against fixed marker strings, ignoring case; rows with other
                // remarks only affect visibility and logging.
                if (remarks.equalsIgnoreCase("---Opening Balance---")) {

                    String amount = AppUtils.formatAmount(ledger.getBalance());
                    // The zero test is on the formatted text: a balance that formats to "0.00"
                    // leaves the Dr/Cr label blank, while any other result shows the entry's Dr/Cr
                    // value beside the amount.
                    if (amount.equalsIgnoreCase("0.00")) {
                        LedgerInquiryActivity.getBalanceCrDrView(activity).setText(amount);
                        LedgerInquiryActivity.getCrDrView(activity).setText("");
                    } else {
                        LedgerInquiryActivity.getBalanceCrDrView(activity).setText(amount);
                        LedgerInquiryActivity.getCrDrView(activity).setText("" + ledger.getBalanceDrCr());
                    }
                    LedgerInquiryActivity.getOpeningBalanceView(activity).setText(remarks);
                } else if (remarks.equalsIgnoreCase("---Closing Balance---")) {

                    String amount = AppUtils.formatAmount(ledger.getBalance());
                    // Closing rows follow the same zero rule but write to the closing views; if
                    // several rows carry the same marker, the last one wins.
                    if (amount.equalsIgnoreCase("0.00")) {
                        LedgerInquiryActivity.getClosingDrCrView(activity).setText("");
                        LedgerInquiryActivity.getClosingBalanceView(activity).setText(amount);
                    } else {
                        LedgerInquiryActivity.getClosingBalanceView(activity).setText(amount);
                        LedgerInquiryActivity.getClosingDrCrView(activity).setText("" + ledger.getBalanceDrCr());
                    }
                    LedgerInquiryActivity.getClosingView(activity).setText(remarks);
                }
                System.out.println("remarks:: " + remarks);
            }

            // Reached only when every entry parsed, so the balance views are already filled when
            // the activity handles the response.
            LedgerInquiryActivity.handleResponse(activity, ledgerInquiryResponse);
        } catch (JSONException e) {
            // The loading dialog is dismissed here on failure; on success that is left to
            // handleResponse.
            LedgerInquiryActivity.getLoadingDialog(activity).dismiss();
            e.printStackTrace();
            AppUtils.showGenericError(LedgerInquiryActivity.getSelfActivity(activity));
        }
    }
}
