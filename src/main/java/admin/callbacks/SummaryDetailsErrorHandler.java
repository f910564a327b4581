package admin.callbacks;

import a.w.y;
import b.a.b.p;
import b.a.b.t;

import com.velvilix.erpdemo.activities.admin.SummaryDetailsActivity;

public class SummaryDetailsErrorHandler implements p.a_2 {

    public final SummaryDetailsActivity summaryDetailsActivity;

    public SummaryDetailsErrorHandler(SummaryDetailsActivity summaryDetailsActivity) {
        this.summaryDetailsActivity = summaryDetailsActivity;
    }

    @Override
    public void a(t error) {
        // Progress is stopped first, so the indicator does not keep running behind the error
        // message.
        SummaryDetailsActivity.toggleProgress(summaryDetailsActivity, false);
        error.printStackTrace();
        y.b(summaryDetailsActivity.activity, "Error!", y.a(error));
    }
}
