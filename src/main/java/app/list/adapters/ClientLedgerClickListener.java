/*
 * Starts the ledger inquiry screen for one customer or supplier. It uses the adapter's context and
 * passes the row's account id and name as the "accId" and "clientName" extras.
 */
package app.list.adapters;

import android.content.Intent;
import android.view.View;

import com.velvilix.erpdemo.activities.admin.LedgerInquiryActivity;
import com.velvilix.erpdemo.dto.CustomerSupplierDTO;

public class ClientLedgerClickListener implements View.OnClickListener
{
    public final ClientsAdapter adapter;
    public final CustomerSupplierDTO dto;

    public ClientLedgerClickListener(ClientsAdapter adapter, CustomerSupplierDTO dto)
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
