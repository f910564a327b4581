/*
 * Shows the sales or purchase detail for one item on a selected date. onCreate reads the client
 * name, item short name and date from the launching intent and the office id from default shared
 * preferences. It builds a detail URL from them, shows the loading dialog and queues one
 * ApiRequest whose response and error handlers are each given this activity. The static accessors
 * let code outside the class reach the list and the data and no-data layouts, which stay null
 * until onCreate has looked them up.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import admin.callbacks.SummaryDetailsErrorHandler;
import admin.callbacks.SummaryDetailsResponseHandler;
import app.list.adapters.SummaryAdapter;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;

import com.velvilix.erpdemo.R;

public class SummaryDetailsActivity extends AppCompatActivity {

    public Activity activity;

    public RecyclerView recyclerView;
    public LinearLayout dataLayout, noDataLayout;
    public SharedPreferences preferences;
    public SummaryAdapter summaryAdapter;
    public String officeId;
    public String selectedDate;
    public String itemShortName;
    public AlertDialog progressDialog;

    /**
     * The activity keeps a reference to itself so it can pass itself as the Context in the calls
     * below.
     */
    public SummaryDetailsActivity() {
        this.activity = this;
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns this toolbar only after setSupportActionBar on the line
        // above, so the two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(getIntent().getStringExtra("clientName"));

        recyclerView = findViewById(R.id.rVDashboardDetails);
        noDataLayout = findViewById(R.id.lLNoData);
        dataLayout = findViewById(R.id.lLDataLayout);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // An office id that was never saved gives "", so the URL then ends in a bare "/".
        officeId = preferences.getString("spOfficeId", "");

        System.out.println("office:: " + officeId);

        // The dialog must exist before showProgress(true) below, since showProgress does nothing
        // while progressDialog is null.
        progressDialog = AppUtils.createProgressDialog(activity, "Loading...");

        itemShortName = getIntent().getStringExtra("itemShortName");
        selectedDate = getIntent().getStringExtra("selectedDate");

        showProgress(true);
        String clientName = getIntent().getStringExtra("clientName");
        String url = (clientName.equalsIgnoreCase("Total Cash Purchase") || clientName.equalsIgnoreCase("Total Credit Purchase")) ?
                ApiEndpoints.purchaseDetailUrl + selectedDate + "/" + itemShortName + "/" + officeId :
                ApiEndpoints.salesDetailUrl + selectedDate + "/" + itemShortName + "/" + officeId;

        ApiRequest request = new ApiRequest(url, new SummaryDetailsResponseHandler(this),
                new SummaryDetailsErrorHandler(this));
        // The retry policy is set before the request is added, because the queue may send a
        // request as soon as it is added.
        AppUtils.applyRetryPolicy(request);
        AppUtils.getRequestQueue(activity).add(request);
    }

    // Shows or hides the loading dialog of the given activity, used by the request callbacks.
    public static void setProgressVisible(SummaryDetailsActivity activity, boolean show) {
        Dialog dialog = activity.progressDialog;
        if (dialog != null) {
            if (show) {
                dialog.show();
            } else {
                dialog.dismiss();
            }
        }
    }

    public final void showProgress(boolean show) {
        if (progressDialog != null) {
            if (show) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button acts like back, and the item is still passed to the superclass,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These static getters return fields that are null until onCreate has run.
     */
    public static RecyclerView getRecyclerView(SummaryDetailsActivity activity) {
        return activity.recyclerView;
    }

    public static LinearLayout getNoDataLayout(SummaryDetailsActivity activity) {
        return activity.noDataLayout;
    }

    public static LinearLayout getDataLayout(SummaryDetailsActivity activity) {
        return activity.dataLayout;
    }
}
