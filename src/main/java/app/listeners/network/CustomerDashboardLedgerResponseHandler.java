/*
 * Volley success callback that fills the customer dashboard's ledger balances. Each entry of
 * "accountMasterList" becomes a LedgerDTO, and rows marked as the opening or closing balance fill
 * the matching amount and Dr/Cr views. The raw response is then passed to
 * CustomerDashboardActivity.delegateLedgerResponse. A JSON failure closes the progress dialog and
 * shows a generic error.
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

public class CustomerDashboardLedgerResponseHandler implements Response.Listener {

	public final CustomerDashboardActivity activity;

	public CustomerDashboardLedgerResponseHandler(CustomerDashboardActivity activity) {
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

				// Both layouts are shown on every pass of the loop, so they appear as soon as the
				// list has any row at all.
				activity.obCbLayout.setVisibility(View.VISIBLE);
				activity.closingLayout.setVisibility(View.VISIBLE);
				if (remarks.equalsIgnoreCase("---Opening Balance---")) {

					String amount = AppUtils.formatAmount(ledger.getBalance());
					// A balance whose formatted text is "0.00" gets an empty Dr/Cr label; any
					// other formatted amount is shown with the entry's Dr/Cr value.
					if (amount.equalsIgnoreCase("0.00")) {
						CustomerDashboardActivity.getBalanceCrDrText(activity).setText(amount);
						CustomerDashboardActivity.getCrDrText(activity).setText("");
					} else {
						CustomerDashboardActivity.getBalanceCrDrText(activity).setText(amount);
						CustomerDashboardActivity.getCrDrText(activity).setText("" + ledger.getBalanceDrCr());
					}
					CustomerDashboardActivity.getObCbText(activity).setText(remarks);
				} else if (remarks.equalsIgnoreCase("---Closing Balance---")) {

					// Closing rows apply the same rule to the closing views; a later row with the
					// same marker overwrites an earlier one.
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

			// Delegation happens only when every entry parsed, after the balance views are already
			// set.
			CustomerDashboardActivity.delegateLedgerResponse(activity, ledgerInquiryResponse);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.progressDialog.dismiss();
			AppUtils.showGenericError(activity.activity);
		}
	}
}
