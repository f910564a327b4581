/*
 * Lists either office or bank accounts from a local cache that it keeps in step with the server;
 * the tab name given to newInstance picks which. onCreateView wires up the views, the progress
 * dialog, the request queue and swipe-to-refresh, then calls loadAccounts, which queues either a
 * full download or a recheck for accounts newer than the highest cached id. The Volley listeners
 * handle the replies and call back into the static cache helpers. Those helpers insert rows with
 * Gson and then redraw through showOfficeAccounts or showBankAccounts. Fields are public so those
 * listeners can reach the dialog, views, context and list key.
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

import app.list.adapters.AccountsAdapter;
import app.database.dao.BankAccountDao;
import app.database.dao.OfficeAccountDao;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.AccountsDTO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountDetailsFragment extends Fragment {

    public View rootView;
    public Context context;

    /**
     * Argument key under which newInstance stores the tab name; onCreate reads it back.
     */
    public static String itemTabsKey = "itemTabsName";
    public LinearLayout searchLayout, noDataLayout;
    public RecyclerView accountList;
    public String tabName;
    public androidx.appcompat.app.AlertDialog progressDialog;
    public com.android.volley.RequestQueue requestQueue;
    public AccountsAdapter adapter;
    public SharedPreferences preferences;
    /**
     * Base URL for full downloads; the office id, a slash and the financial-year id are appended
     * to it.
     */
    public String urlPrefix;
    /**
     * JSON key of the account array in server replies, read by the listeners and the cache
     * helpers.
     */
    public String accountListKey = "accountMasterList";
    public EditText searchField;
    /**
     * Office id from preferences, or an empty string if it is unset; every request URL includes
     * it.
     */
    public String officeId;
    public SwipeRefreshLayout refreshLayout;

    public AccountDetailsFragment() {

    }

    public static AccountDetailsFragment newInstance(String tabName) {
        AccountDetailsFragment fragment = new AccountDetailsFragment();
        Bundle args = new Bundle();
        args.putString(itemTabsKey, tabName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, tabName and urlPrefix stay null, so the fragment is meant to be built
     * through newInstance.
     */
    @Override
    public void onCreate(Bundle arg) {
        super.onCreate(arg);
        System.out.println("arguments:: " + this.getArguments());
        if (this.getArguments() != null) {
            tabName = getArguments().getString(itemTabsKey);

            System.out.println("name:: "+tabName);

            // An exact, case-sensitive match selects the office URL; every other tab name gets the
            // bank URL.
            urlPrefix = (tabName.equals("Office Accounts")) ? ApiEndpoints.officeClientsUrl : ApiEndpoints.bankClientsUrl;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstance){

        rootView = inflate.inflate(R.layout.fragment_account_details, container, false);

        context = rootView.getContext();

        searchLayout = rootView.findViewById(R.id.lLSearch);
        accountList = rootView.findViewById(R.id.rVAccountList);
        noDataLayout = rootView.findViewById(R.id.lLNoDataAccounts);
        searchField = rootView.findViewById(R.id.eTSearch);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        officeId = preferences.getString("spOfficeId", "");

        refreshLayout = rootView.findViewById(R.id.swipeRefreshAccounts);

        // Keeps the soft keyboard hidden when the screen opens, even though the layout has a
        // search field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The dialog is created once here; each request shows it and the listeners dismiss it.
        progressDialog = AppUtils.createProgressDialog(context, "Fetching accounts...");

        requestQueue = AppUtils.getRequestQueue(context);

        refreshLayout.setOnRefreshListener(new AccountsRefreshListener(this));

        // The first load runs as soon as the view exists, so the list fills without a swipe.
        loadAccounts();

        return rootView;
    }

    // Downloads the whole list when nothing is cached or a change flag is set (and clears that flag);
    // otherwise asks the server for accounts newer than the latest cached one.
    public final void loadAccounts(){

        String prefKey;

        if(tabName.equalsIgnoreCase("Office Accounts")) {
            // The list is sorted by id descending, so element 0 holds the highest cached id, which
            // the recheck sends as its sync point.
            List<AccountsDTO> list = new OfficeAccountDao(context).search("COLUMN_ACC_ID", "DESC");

            // An empty cache always gets a full download; the return skips the flag reset at the
            // end, so no change flag is cleared on this path.
            if(list.size() <= 0){
                fetchOfficeAccounts();
                return;
            }
            // prefKey records which flag caused the full fetch. If the financial-year flag equals
            // "OfficeAccountsChanged", that key is cleared. Otherwise, if the office flag equals
            // "OfficeChanged", the office key is cleared. If neither matches, a recheck is sent
            // and nothing is cleared.
            prefKey = "spFYOfficeAccountsChanged";
            if(!preferences.getString("spFYOfficeAccountsChanged", "").equalsIgnoreCase("OfficeAccountsChanged")){
                prefKey = "spOfficeAccountChanged";
                if(!preferences.getString("spOfficeAccountChanged", "").equalsIgnoreCase("OfficeChanged")){
                    int id = list.get(0).getAccId();

                    progressDialog.show();

                    // The URL is the recheck base, then the highest id, a slash and the office id;
                    // for id 57 it ends in "57/" plus the office id. OfficeAccountsSyncListener
                    // handles the reply.
                    ApiRequest rq = new ApiRequest(Request.Method.POST, ApiEndpoints.officeRecheckUrl + id + "/" + officeId, null, new OfficeAccountsSyncListener(this), new AccountErrorListener(this));
                    AppUtils.applyRetryPolicy(rq);
                    requestQueue.add(rq);
                    return;
                }
            }
            fetchOfficeAccounts();
        }
        else {
            List<AccountsDTO> list = new BankAccountDao(context).search("COLUMN_ACC_ID", "DESC");

            if(list.size() <= 0){
                fetchBankAccounts();
                return;
            }
            prefKey = "spFYBankAccountsChanged";
            if(!preferences.getString("spFYBankAccountsChanged", "").equalsIgnoreCase("BankAccountsChanged")){
                prefKey = "spBankAccountsChanged";
                if(!preferences.getString("spBankAccountsChanged", "").equalsIgnoreCase("BankAccountChanged")){
                    int id = list.get(0).getAccId();

                    progressDialog.show();
                    // The bank recheck follows the same shape as the office one, using the highest
                    // cached bank id.
                    ApiRequest rq = new ApiRequest(Request.Method.POST, ApiEndpoints.bankRecheckUrl + id + "/" + officeId, null, new BankAccountsSyncListener(this), new AccountErrorListener(this));
                    AppUtils.applyRetryPolicy(rq);
                    requestQueue.add(rq);
                    return;
                }
            }
            fetchBankAccounts();
        }
        // The flag is cleared as soon as the full request is queued, not when the reply arrives,
        // so the next call takes the recheck path whatever this download returns.
        preferences.edit().putString(prefKey, "").apply();
    }

    public final void fetchBankAccounts(){
        progressDialog.show();
        // The full URL is urlPrefix, the office id, a slash and the financial-year id (0 if
        // unset). BankAccountsListener replaces the bank table with the reply.
        ApiRequest rq = new ApiRequest(Request.Method.POST, urlPrefix+officeId + "/" + preferences.getInt("spFYId", 0), null,  new BankAccountsListener(this), new AccountErrorListener(this));

        AppUtils.applyRetryPolicy(rq);

        requestQueue.add(rq);
    }

    public final void fetchOfficeAccounts(){
        progressDialog.show();
        // This has the same URL shape as fetchBankAccounts, but the reply goes to
        // OfficeAccountsListener, which replaces the office table.
        ApiRequest rq = new ApiRequest(Request.Method.POST, urlPrefix+officeId + "/" + preferences.getInt("spFYId", 0), null,  new OfficeAccountsListener(this), new AccountErrorListener(this));
        AppUtils.applyRetryPolicy(rq);
        requestQueue.add(rq);
    }

    public void showBankAccounts(){
        // Rows are read by name ascending for display, unlike the id-descending read that
        // loadAccounts uses for syncing.
        List<AccountsDTO> list = new BankAccountDao(context).search("COLUMN_ACC_NAME", "ASC");

        System.out.println("sizeBankDB:: "+ list.size());

        if(list.size()>0) {
            RecyclerView.LayoutManager layoutMgr = new LinearLayoutManager(context);
            adapter = new AccountsAdapter(context, list);

            accountList.setLayoutManager(layoutMgr);
            accountList.setAdapter(adapter);

            // Each call adds one more watcher to the same field. Every watcher reads
            // fragment.adapter on each keystroke, so all of them filter the newest adapter.
            searchField.addTextChangedListener(new AccountSearchWatcher(this));
            noDataLayout.setVisibility(View.GONE);
            accountList.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }
        else {
            // With an empty table, the no-data view shows; the search bar's visibility is left as
            // it was.
            noDataLayout.setVisibility(View.VISIBLE);
            accountList.setVisibility(View.GONE);
        }
    }

    public void showOfficeAccounts() {
        // Same as showBankAccounts, but reading the office table.
        List<AccountsDTO> list = new OfficeAccountDao(context).search("COLUMN_ACC_NAME", "ASC");
        System.out.println("sizeOfficeDB:: "+ list.size());

        if(list.size()>0) {
            RecyclerView.LayoutManager layoutMgr = new LinearLayoutManager(context);
            adapter = new AccountsAdapter(context, list);

            accountList.setLayoutManager(layoutMgr);
            accountList.setAdapter(adapter);

            searchField.addTextChangedListener(new AccountSearchWatcher(this));
            noDataLayout.setVisibility(View.GONE);
            accountList.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }
        else {
            noDataLayout.setVisibility(View.VISIBLE);
            accountList.setVisibility(View.GONE);
        }
    }

    /**
     * Parses each element of the account array into an AccountsDTO and inserts it, without
     * clearing the table first. It then redraws from the whole table, not just from this reply. On
     * a JSONException, rows inserted before the failure stay and no redraw happens.
     */
    public static void cacheOfficeAccounts(AccountDetailsFragment fragment, JSONObject responseObj){

        OfficeAccountDao dao = new OfficeAccountDao(fragment.context);

        try {
            JSONArray array = responseObj.getJSONArray(fragment.accountListKey);
            com.google.gson.Gson parser = new com.google.gson.Gson();

            for (int i = 0; i < array.length(); i++)
                dao.insert(parser.fromJson(array.getJSONObject(i).toString(), AccountsDTO.class));
            fragment.showOfficeAccounts();
        }
        catch (JSONException e) {e.printStackTrace(); AppUtils.showGenericError(fragment.context);}
    }

    /**
     * Bank counterpart of cacheOfficeAccounts, with the same insert-then-redraw order and the same
     * failure behaviour.
     */
    public static void cacheBankAccounts(AccountDetailsFragment fragment, JSONObject responseObj){

        BankAccountDao dao = new BankAccountDao(fragment.context);

        try {
            JSONArray array = responseObj.getJSONArray(fragment.accountListKey);
            com.google.gson.Gson parser = new com.google.gson.Gson();

            for (int i = 0; i < array.length(); i++)
                dao.insert(parser.fromJson(array.getJSONObject(i).toString(), AccountsDTO.class));
            fragment.showBankAccounts();
        }
        catch (JSONException e) {e.printStackTrace(); AppUtils.showGenericError(fragment.context);}
    }

    /**
     * Static entry point used by AccountsRefreshListener to rerun the load.
     */
    public static void reloadAccounts(AccountDetailsFragment fragment){
        fragment.loadAccounts();
    }

    /**
     * Static accessors let the full-download listeners switch views when the server returns an
     * empty list.
     */
    public static LinearLayout getNoDataLayout(AccountDetailsFragment fragment){
        return fragment.noDataLayout;
    }

    public static RecyclerView getAccountList(AccountDetailsFragment fragment){
        return fragment.accountList;
    }

    public static LinearLayout getSearchLayout(AccountDetailsFragment fragment){
        return fragment.searchLayout;
    }
}
