package admin.callbacks;

import a.w.y;
import b.a.b.p;
import b.a.b.t;

import com.velvilix.erpdemo.activities.admin.VoucherDetailsActivity;

public class VoucherDetailsErrorHandler implements p.a_2 {
    public final VoucherDetailsActivity voucherDetailsActivity;

    public VoucherDetailsErrorHandler(VoucherDetailsActivity voucherDetailsActivity) {
        this.voucherDetailsActivity = voucherDetailsActivity;
    }

    @Override
    public void a(t error) {
        // The progress dialog is dismissed before the error message is shown.
        voucherDetailsActivity.progressDialog.dismiss();
        error.printStackTrace();
        y.b(voucherDetailsActivity.context, "Error!", y.a(error));
    }
}
