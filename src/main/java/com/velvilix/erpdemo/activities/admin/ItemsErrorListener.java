/*
 * Handles a failed item request by closing the loading dialog and showing an error dialog with the
 * message that AppUtils builds from the Volley error.
 */
package com.velvilix.erpdemo.activities.admin;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ItemsErrorListener implements Response.ErrorListener {

    public final DashboardItemDetailsActivity activity;

    public ItemsErrorListener(DashboardItemDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Closes the dialog opened by loadItems or loadItemsForDate before the error appears.
        DashboardItemDetailsActivity.toggleLoading(activity, false);
        error.printStackTrace();
        AppUtils.showError(activity.activityContext, "Error!",
                AppUtils.getErrorMessage(error));
    }
}
