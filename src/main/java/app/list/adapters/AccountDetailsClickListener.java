/*
 * Forwards a tap on an account row's detail button to the adapter, which opens a popup for the
 * account captured when the row was bound.
 */
package app.list.adapters;

import android.view.View;

import com.velvilix.erpdemo.dto.AccountsDTO;

public class AccountDetailsClickListener implements View.OnClickListener
{
    public final AccountsAdapter adapter;
    public final AccountsDTO dto;

    public AccountDetailsClickListener(AccountsAdapter adapter, AccountsDTO dto)
    {
        this.adapter = adapter;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        adapter.showAccountDetails(dto);
    }
}
