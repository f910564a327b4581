/*
 * Swipe-to-refresh handler that reruns loadAccounts on the account screen.
 */
package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AccountsRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final AccountDetailsFragment fragment;

    public AccountsRefreshListener(AccountDetailsFragment accountDetailsFragment){
        this.fragment = accountDetailsFragment;

    }

    @Override
    public void onRefresh() {
        AccountDetailsFragment.reloadAccounts(fragment);
        // The spinner stops at once because every path through loadAccounts shows the progress
        // dialog instead.
        fragment.refreshLayout.setRefreshing(false);
    }
}
