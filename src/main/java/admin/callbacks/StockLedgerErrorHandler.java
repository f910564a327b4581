/*
 * On a failed stock ledger request it logs the error, closes the progress dialog and shows a
 * generic error on the host activity. The Volley error's message is not shown.
 */
package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velvilix.erpdemo.activities.admin.StockLedgerWithValuesActivity;

public class StockLedgerErrorHandler implements Response.ErrorListener {
    public final StockLedgerWithValuesActivity stockLedgerActivity;

    public StockLedgerErrorHandler(StockLedgerWithValuesActivity stockLedgerActivity) {
        this.stockLedgerActivity = stockLedgerActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        stockLedgerActivity.progressDialog.dismiss();
        AppUtils.showGenericError(stockLedgerActivity.hostActivity);
    }
}
