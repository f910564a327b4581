/*
 * Handles a tap on one customer account row by passing its bound account to the adapter's
 * listener, read when the tap happens rather than when the handler was made.
 */
package app.noc.adapter;

import android.view.View;

import com.velvilix.erpdemo.nocModule.dto.CustomerListDTO;

public class CustomerAccountClickListener implements View.OnClickListener {
    public final CustomerAccountAdapter adapter;
    public final CustomerListDTO.AccountListBean account;

    public CustomerAccountClickListener(CustomerAccountAdapter adapter, CustomerListDTO.AccountListBean account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onAccountSelected(account);
    }
}
