package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ClientRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final ClientListFragment fragment;

    public ClientRefreshListener(ClientListFragment clientListFragment){
        this.fragment = clientListFragment;

    }

    @Override
    public void onRefresh() {
        ClientListFragment.reloadAccounts(fragment);
        // This hides the swipe spinner immediately. The reload reports progress through the
        // fragment's own dialog.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
