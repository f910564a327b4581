/*
 * Opens the ledger inquiry screen for the account captured when the row was bound. The adapter's
 * context starts the activity, and the account id and name are passed as extras named "accId" and
 * "clientName".
 */
package app.list.adapters;

import android.content.Intent;
import android.view.View;

import com.velvilix.erpdemo.activities.admin.LedgerInquiryActivity;
import com.velvilix.erpdemo.dto.AccountsDTO;

public class AccountLedgerClickListener implements View.OnClickListener
{
    public final AccountsAdapter adapter;
    public final AccountsDTO dto;

    public AccountLedgerClickListener(AccountsAdapter adapter, AccountsDTO dto)
    {
        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.context, LedgerInquiryActivity.class);
        intent.putExtra("accId", dto.getAccId());
        intent.putExtra("clientName", dto.getAccName());
        adapter.context.startActivity(intent);
    }
}
