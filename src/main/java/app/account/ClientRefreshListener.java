/*
 * Swipe-to-refresh handler for the client screen, calling ClientFragment.reloadAccounts.
 */
package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ClientRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final ClientFragment fragment;

    public ClientRefreshListener(ClientFragment clientFragment){
        this.fragment = clientFragment;

    }

    @Override
    public void onRefresh() {
        ClientFragment.reloadAccounts(fragment);
        // The spinner is stopped as soon as the reload call returns.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
