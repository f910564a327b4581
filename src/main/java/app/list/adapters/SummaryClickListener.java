/*
 * Opens the ledger inquiry screen for a tapped summary row. It passes the row's id as "accId" and
 * the customer or supplier name as "clientName", the same keys the dashboard listener uses for
 * accounts.
 */
package app.list.adapters;

import android.content.Intent;
import android.view.View;

import com.velvilix.erpdemo.activities.admin.LedgerInquiryActivity;
import com.velvilix.erpdemo.dto.SummaryDTO;

public class SummaryClickListener implements View.OnClickListener {

	public final SummaryAdapter adapter;
	public final SummaryDTO summary;

	public SummaryClickListener(SummaryAdapter adapter, SummaryDTO summary) {
		this.adapter = adapter;
		this.summary = summary;
	}

	@Override
	public void onClick(View v) {
		Intent intent =new Intent(adapter.context, LedgerInquiryActivity.class);
		intent.putExtra("accId",summary.getId());
		intent.putExtra("clientName",summary.getCustomerSupplierName());
		adapter.context.startActivity(intent);
	}
}
