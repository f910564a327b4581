package admin.callbacks;

import a.w.y;
import b.a.b.p;
import b.a.b.t;

import com.velvilix.erpdemo.activities.admin.CashBookReportActivity;

public class CashBookErrorHandler implements p.a_2 {
    public final CashBookReportActivity cashBookActivity;

    public CashBookErrorHandler(CashBookReportActivity cashBookActivity) {
        this.cashBookActivity = cashBookActivity;
    }

    @Override
    public void a(t error) {
        // The loading dialog is dismissed before the error message is shown.
        cashBookActivity.loadingDialog.dismiss();
        error.printStackTrace();
        y.b(cashBookActivity.self, "Error!", y.a(error));
    }
}
