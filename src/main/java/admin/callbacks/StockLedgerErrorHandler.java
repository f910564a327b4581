package admin.callbacks;

import a.w.y;
import b.a.b.p;
import b.a.b.t;

import com.velvilix.erpdemo.activities.admin.StockLedgerWithValuesActivity;

public class StockLedgerErrorHandler implements p.a_2 {
    public final StockLedgerWithValuesActivity stockLedgerActivity;

    public StockLedgerErrorHandler(StockLedgerWithValuesActivity stockLedgerActivity) {
        this.stockLedgerActivity = stockLedgerActivity;
    }

    @Override
    public void a(t error) {
        error.printStackTrace();
        // The progress dialog is dismissed first, so it never stays open after a failed request.
        stockLedgerActivity.progressDialog.dismiss();
        y.b(stockLedgerActivity.hostActivity);
    }
}
