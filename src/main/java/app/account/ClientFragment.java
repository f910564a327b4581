/*
 * Shows the office's customer list from a local table that is checked against the server.
 * onCreateView reads the office id from the default shared preferences, builds the progress dialog
 * and the swipe refresh, and calls loadAccounts. loadAccounts either sends a full download through
 * fetchAccountsFromServer or sends a recheck request keyed by a stored account id. saveAccounts
 * parses the array under accountListKey with Gson, inserts each row through CustomerDao, and then
 * calls showAccountList, which binds the rows or shows the empty layout. The fields are public so
 * that the separate listener classes can reach the views, the dialog and the preferences.
 */
package app.account;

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

import com.android.volley.Request;

import app.database.dao.CustomerDao;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.list.adapters.ClientsAdapter;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.CustomerSupplierDTO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientFragment extends Fragment {
    public View rootView;
    public Context context ;
    public RecyclerView recyclerView;
    public ClientsAdapter adapter;
    public LinearLayout noDataLayout;
    public EditText searchEditText;
    public SharedPreferences prefs;
    public androidx.appcompat.app.AlertDialog progressDialog;
    public com.android.volley.RequestQueue requestQueue;
    public String officeId;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Name of the JSON array that saveAccounts reads from a response; getAccountListKey exposes it
     * to other classes.
     */
    public String accountListKey = "accountMasterList";

    public ClientFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_client_customer, container, false);
        context = rootView.getContext();
        recyclerView = rootView.findViewById(R.id.rVCustomerList);
        noDataLayout = rootView.findViewById(R.id.lLNoData);
        searchEditText = rootView.findViewById(R.id.eTSearch);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        requestQueue = AppUtils.getRequestQueue(context);
        // An office id that was never stored reads as an empty string, so the URLs then carry an
        // empty segment, e.g. "/12" after the clients base.
        officeId = prefs.getString("spOfficeId","");
        swipeRefresh = rootView.findViewById(R.id.swiperefresh);
        progressDialog = AppUtils.createProgressDialog(context,"Fetching customers...");

        // keep the keyboard hidden when the screen opens
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        /*initializing swipe refresh*/
        swipeRefresh.setOnRefreshListener(new ClientRefreshListener(ClientFragment.this));

        loadAccounts();
        return rootView;
    }

    public static  void reloadAccounts(ClientFragment clientFragment){
        clientFragment.loadAccounts();
    }

    public static String getAccountListKey(ClientFragment clientFragment){
        return clientFragment.accountListKey;
    }

    public final void loadAccounts() {
        CustomerDao customerDao = new CustomerDao(context);
        List<CustomerSupplierDTO> customerList = customerDao.search("COLUMN_ACC_ID","DESC");
        // An empty table always leads to a full download; a filled one leads to a full download
        // only when a change flag is set.
        if (customerList.size() > 0){
            // Both flags are compared ignoring case, so "clientschanged" also counts, and either
            // flag alone forces the full download.
            if (prefs.getString("spFYClientsChanged","").equalsIgnoreCase("ClientsChanged") || prefs.getString("spClientChanged","").equalsIgnoreCase("ClientChanged")){
                fetchAccountsFromServer();
                // Each call clears only one flag, checking spFYClientsChanged first: with both
                // flags set, spClientChanged stays and the next load downloads again. The flag is
                // cleared as soon as the request is queued, before any answer arrives.
                prefs.edit().putString(prefs.getString("spFYClientsChanged","").equalsIgnoreCase("ClientsChanged") ? "spFYClientsChanged" : "spClientChanged", "").apply();
            } else {
                int accId = customerList.get(0).getAccId();
                progressDialog.show();
                // The first row returned by the search supplies the account id. The URL is
                // customerRecheckUrl + account id + "/" + office id, e.g. account 57 in office 3
                // gives base + "57/3"; the body is null.
                ApiRequest checkReq = new ApiRequest(Request.Method.POST, ApiEndpoints.customerRecheckUrl + accId + "/" + officeId, null, new ClientsSyncListener(ClientFragment.this),createErrorListener());
                AppUtils.applyRetryPolicy(checkReq);
                requestQueue.add(checkReq);
            }
        } else {
            fetchAccountsFromServer();
        }
    }

    public void fetchAccountsFromServer(){
        progressDialog.show();
        // The URL is customerClientsUrl + office id + "/" + financial-year id, and the year id
        // defaults to 0, e.g. office 3 and year 12 give base + "3/12".
        ApiRequest clientMasterRequest = new ApiRequest(Request.Method.POST, ApiEndpoints.customerClientsUrl + officeId  + "/" +  prefs.getInt("spFYId", 0) , null, new ClientsListener(ClientFragment.this), new AccountErrorListener(ClientFragment.this));
        AppUtils.applyRetryPolicy(clientMasterRequest);
        requestQueue.add(clientMasterRequest);
    }

    public void showAccountList(){
        CustomerDao customerDao = new CustomerDao(context);
        // The rows shown come from a query with COLUMN_ACC_NAME and ASC, not the arguments that
        // loadAccounts passes.
        List<CustomerSupplierDTO> customerList = customerDao.search("COLUMN_ACC_NAME","ASC");
        if (customerList.size() > 0){
            LinearLayoutManager llm  = new LinearLayoutManager(context);
            adapter = new ClientsAdapter(context,customerList);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(adapter);
            // Each call registers one more watcher on the same search box. Every watcher reads the
            // fragment's current adapter, so all of them filter the newest list.
            searchEditText.addTextChangedListener(new CustomerSearchWatcher(ClientFragment.this));
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public final com.android.volley.Response.ErrorListener createErrorListener() {
        return new AccountErrorListener(ClientFragment.this);
    }

    public void saveAccounts(JSONObject response){
        CustomerDao customerDao = new CustomerDao(context);
        try {
            // A response without this key throws JSONException, which skips all inserts and shows
            // the generic error.
            JSONArray accountsArray = response.getJSONArray(accountListKey);
            com.google.gson.Gson parser = new com.google.gson.Gson();
            for (int i = 0; i < accountsArray.length(); i++){
                JSONObject accountObject = accountsArray.getJSONObject(i);
                String accountString = accountObject.toString();
                CustomerSupplierDTO accountDTO = parser.fromJson(accountString,CustomerSupplierDTO.class);
                // Rows are added without clearing the table first. If a later element is not a
                // JSON object, the rows already inserted stay and the list is not redrawn.
                customerDao.insert(accountDTO);
            }

            showAccountList();
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(context);
        }
    }
}
