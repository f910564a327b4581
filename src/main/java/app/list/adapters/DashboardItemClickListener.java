/*
 * Opens a detail screen for a tapped dashboard row. That is either the ledger inquiry for an
 * account or the summary details for a report type, chosen from the adapter's mode and
 * itemShortcut. Each branch sets one key and value pair, which is added just before the activity
 * starts.
 */
package app.list.adapters;

import android.content.Intent;
import android.view.View;

import com.velvilix.erpdemo.activities.admin.LedgerInquiryActivity;
import com.velvilix.erpdemo.activities.admin.SummaryDetailsActivity;
import com.velvilix.erpdemo.dto.DashboardDTO;

public class DashboardItemClickListener implements View.OnClickListener {

	public final DashboardItemAdapter adapter;
	public final DashboardDTO dto;

	public DashboardItemClickListener(DashboardItemAdapter adapter, DashboardDTO dto) {
		this.adapter = adapter;
		this.dto = dto;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		String key;
		String value;

		// Dashboard mode and the PA/R item shortcuts build the same ledger intent; every other case
		// goes to summary details.
		if (adapter.mode.equalsIgnoreCase("Dashboard")) {
			intent =new Intent(adapter.context, LedgerInquiryActivity.class);
			intent.putExtra("accId",dto.getAccountId());
			value = dto.getAccountName();
			key = "clientName";

		} else if (adapter.itemShortcut.equalsIgnoreCase("PA") ||
				adapter.itemShortcut.equalsIgnoreCase("R")) {
			intent =new Intent(adapter.context, LedgerInquiryActivity.class);
			intent.putExtra("accId",dto.getAccountId());
			value = dto.getAccountName();
			key = "clientName";

		} else {
			// Summary details receive the report type's name under "clientName" and its short
			// name, and no account id.
			intent =new Intent(adapter.context, SummaryDetailsActivity.class);
			intent.putExtra("clientName",dto.getReportTypeName());
			intent.putExtra("itemShortName",dto.getReportTypeShortName());
			// The adapter's selected date is sent under the "selectedDate" key.
			value = adapter.selectedDate;
			key = "selectedDate";
		}
		// A single putExtra serves all three branches, using the key and value each branch set.
		// For the ledger branches that is the account name under "clientName".
		intent.putExtra(key, value);
		adapter.context.startActivity(intent);
	}
}
