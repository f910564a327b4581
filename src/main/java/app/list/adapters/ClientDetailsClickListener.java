/*
 * Forwards a tap on a client row's button to the adapter, which shows a details popup for the
 * client captured at bind time.
 */
package app.list.adapters;

import android.view.View;

import com.velvilix.erpdemo.dto.CustomerSupplierDTO;

public class ClientDetailsClickListener implements View.OnClickListener
{
    public final ClientsAdapter adapter;
    public final CustomerSupplierDTO dto;

    public ClientDetailsClickListener(ClientsAdapter adapter, CustomerSupplierDTO dto)
    {
        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        adapter.showClientDetails(dto);
    }
}
