/*
 * On a pull-to-refresh gesture, calls refreshAccounts and then hides the spinner at once, so the
 * indicator does not wait for anything refreshAccounts starts.
 */
package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SupplierRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SupplierListFragment supplierFragment;

    public SupplierRefreshListener(SupplierListFragment supplierListFragment) {
        supplierFragment = supplierListFragment;
    }

    @Override
    public void onRefresh() {
        supplierFragment.refreshAccounts();
        supplierFragment.swipeRefresh.setRefreshing(false);
    }
}
