package admin.callbacks;

import a.w.y;
import b.a.b.p;
import b.a.b.t;

import com.velvilix.erpdemo.activities.admin.InquiryFormActivity;

public class InquiryFormErrorHandler implements p.a_2 {
    public final InquiryFormActivity inquiryFormActivity;

    public InquiryFormErrorHandler(InquiryFormActivity inquiryFormActivity) {
        this.inquiryFormActivity = inquiryFormActivity;
    }

    @Override
    public void a(t error) {
        error.printStackTrace();
        // The loading dialog is dismissed before the error message is shown.
        inquiryFormActivity.loadingDialog.dismiss();
        y.b(inquiryFormActivity.self, "Error!", y.a(error));
    }
}
