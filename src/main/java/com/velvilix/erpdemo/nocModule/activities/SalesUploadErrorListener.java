/*
 * Handles a failed sales upload for OilSalesReportActivity: it prints the error, dismisses the
 * activity's progress dialog and shows the message that AppUtils builds from the error.
 */
package com.velvilix.erpdemo.nocModule.activities;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SalesUploadErrorListener implements Response.ErrorListener {
    public final OilSalesReportActivity activity;

    public SalesUploadErrorListener(OilSalesReportActivity salesReportActivity) {
        this.activity = salesReportActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // The wait dialog closes before the message appears.
        this.activity.progressDialog.dismiss();
        String errorMessage = AppUtils.getErrorMessage(error);
        AppUtils.showMessage(this.activity.activity, errorMessage);
    }
}
