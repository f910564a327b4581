/*
 * Shows the office's supplier accounts from the local SupplierDao store and keeps that store in
 * step with the server over Volley. onCreateView binds the views and preferences, then
 * refreshAccounts queues either a full reload or a recheck that carries the highest stored account
 * id. saveAccounts inserts a returned account array, and showLocalList redraws the list from the
 * store. The public fields are set in onCreateView and read by the listener objects;
 * SupplierErrorListener, for example, uses progressDialog and context.
 */
package app.account;

import androidx.appcompat.app.AlertDialog;
import common.util.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.database.dao.SupplierDao;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.list.adapters.ClientsAdapter;

import com.android.volley.Request;
import com.google.gson.Gson;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.CustomerSupplierDTO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierListFragment extends Fragment {
  /**
   * saveAccounts looks for the server's account array under this JSON key; a reply without it
   * raises JSONException and shows a generic error.
   */
  public String accountListKey = "accountMasterList";

  public Context context;
  public View rootView;
  public SharedPreferences prefs;
  public com.android.volley.RequestQueue requestQueue;
  public AlertDialog progressDialog;
  public ClientsAdapter adapter;
  public String officeId;
  public RecyclerView recyclerView;
  public LinearLayout noDataLayout;
  public EditText searchEditText;
  public SwipeRefreshLayout swipeRefresh;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_client_supplier, container, false);

    context = rootView.getContext();

    this.recyclerView = rootView.findViewById(R.id.rVSupplierList);
    this.noDataLayout = rootView.findViewById(R.id.lLNoData);
    this.searchEditText = rootView.findViewById(R.id.eTSearch);

    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    this.requestQueue = AppUtils.getRequestQueue(context);
    // This is empty when the preference is missing, which leaves an empty path segment in both
    // request URLs.
    this.officeId = prefs.getString("spOfficeId", "");
    this.swipeRefresh = rootView.findViewById(R.id.swiperefresh);
    this.progressDialog = AppUtils.createProgressDialog(context, "Fetching suppliers..");

    getActivity().getWindow()
      .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    swipeRefresh.setOnRefreshListener(new SupplierRefreshListener(this));
    refreshAccounts();
    return rootView;

  }

  public final void refreshAccounts() {
    SupplierDao supplierDao = new SupplierDao(context);
    // The list is requested with COLUMN_ACC_ID and DESC, and element 0 is then used below as the
    // highest stored account id.
    List<CustomerSupplierDTO> supplierList = supplierDao.search("COLUMN_ACC_ID", "DESC");
    // An empty store always takes the full reload in the else branch, because there is no id to
    // recheck from.
    if (supplierList.size() > 0) {
      // The flag that was found set is the one cleared after a full reload
      String key = "spFYSupplierChanged";
      // spFYSupplierChanged is tried first; only when it is not set does the check move to
      // spCustomerChanged, which is compared against the same SupplierChanged value.
      if (!prefs.getString(key, "").equalsIgnoreCase("SupplierChanged")) {
        key = "spCustomerChanged";
      }
      if (prefs.getString(key, "").equalsIgnoreCase("SupplierChanged")) {
        fetchAccounts();
        // The flag is cleared right after the reload is queued, before any reply arrives, so the
        // next refresh takes the recheck path.
        prefs.edit().putString(key, "").apply();
      } else {
        progressDialog.show();
        int maxAccountId = supplierList.get(0).getAccId();
        // For a highest id of 57 and an officeId of "3", the URL is supplierRecheckUrl followed by
        // "57/3".
        String url = ApiEndpoints.supplierRecheckUrl + maxAccountId + "/" + officeId;
        ApiRequest request = new ApiRequest(Request.Method.POST,
          url,
          null,
          new SupplierCheckResponseListener(this),
          createErrorListener()
        );
        AppUtils.applyRetryPolicy(request);
        requestQueue.add(request);
      }
    } else {
      fetchAccounts();
    }
  }

  public void fetchAccounts() {
    progressDialog.show();
    ApiRequest request = new ApiRequest(Request.Method.POST,
      ApiEndpoints.supplierClientsUrl + officeId + "/" + prefs.getInt("spFYId", 0),
      null,
      new SupplierSyncResponseListener(this),
      new SupplierErrorListener(this)
    );
    AppUtils.applyRetryPolicy(request);
    requestQueue.add(request);
  }

  public void saveAccounts(JSONObject response) {
    SupplierDao supplierDao = new SupplierDao(context);
    try {
      // Each array element is turned back into a string so that Gson can map it onto
      // CustomerSupplierDTO before it is inserted.
      JSONArray accountList = response.getJSONArray(accountListKey);
      Gson gson = new Gson();
      for (int i = 0; i < accountList.length(); i++) {
        String accountStr = accountList.getJSONObject(i).toString();
        supplierDao.insert(gson.fromJson(accountStr, CustomerSupplierDTO.class));
      }
      // The redraw runs only after every element is inserted; a JSONException partway through
      // leaves the earlier rows stored and skips the redraw.
      showLocalList();
    } catch (JSONException e) {
      e.printStackTrace();
      AppUtils.showGenericError(context);
    }
  }

  public void showLocalList() {
    SupplierDao supplierDao = new SupplierDao(context);
    List<CustomerSupplierDTO> supplierList = supplierDao.search("COLUMN_ACC_NAME", "ASC");
    if (supplierList.size() > 0) {
      RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
      adapter = new ClientsAdapter(context, supplierList);
      recyclerView.setLayoutManager(manager);
      recyclerView.setAdapter(adapter);
      // The search watcher is attached only when there is data; with an empty store the list is
      // hidden and the no-data layout is shown instead.
      searchEditText.addTextChangedListener(new SupplierSearchWatcher(this));
      noDataLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      noDataLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  }

  public final com.android.volley.Response.ErrorListener createErrorListener() {
    return new SupplierErrorListener(this);
  }
}
