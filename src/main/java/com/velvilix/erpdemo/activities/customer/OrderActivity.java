/*
 * Lets a customer pick catalogue items by name, collect them with quantities into an order, and
 * post that order. onCreate wires the views and hands the add button, the submit button and the
 * popup's item clicks to listener objects that receive this activity. It also queues a GET for the
 * office's item list. Text typed in the search field is matched against those items after a
 * half-second delay and shown in a popup under the field. Picked items live in orderItems, and
 * buildSalesOrderList mirrors them into orderItemsArray, which submitOrder sends with the office
 * and customer ids from shared preferences.
 */
package com.velvilix.erpdemo.activities.customer;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import app.listeners.network.OrderAddItemClickListener;
import app.listeners.network.OrderSubmitClickListener;
import app.listeners.network.OrderSubmitResponseHandler;
import app.listeners.network.OrderItemsResponseHandler;
import app.listeners.network.OrderErrorHandler;
import app.listeners.network.OrderItemSelectListener;
import app.list.adapters.ItemDetailsAdapter;
import app.list.adapters.OrderItemsAdapter;
import app.erp.support.ApiRequest;
import app.erp.support.ApiEndpoints;
import app.erp.support.OrderItemDeleteListener;
import app.erp.support.SoftKeyboardWatcher;
import com.google.gson.Gson;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.ItemsDTO;
import com.velvilix.erpdemo.dto.OrderItemsDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends AppCompatActivity implements OrderItemDeleteListener {

    public OrderActivity activity = this;

    public EditText searchItemField, quantityField;

    public Button addButton, submitButton;

    public ListPopupWindow searchPopup;

    /**
     * items is the full catalogue that filterItems matches against; filteredItems is replaced on
     * every call and backs the popup adapter.
     */
    public List<ItemsDTO> items, filteredItems;

    /**
     * While true, the next text change in the search field is skipped once and the flag is reset.
     * Code that sets it before writing into the field therefore keeps itemId and leaves the popup
     * alone.
     */
    public boolean suppressTextWatcher = false;

    public String searchTag = "searchTag", itemId = "", itemName = "";

    public RecyclerView recyclerView;

    public List<OrderItemsDTO> orderItems;

    public OrderItemsAdapter orderItemsAdapter;

    public SharedPreferences preferences;

    public Gson gson;

    /**
     * Replaced wholesale by buildSalesOrderList, so it matches orderItems only if that method has
     * run since the last change; submitOrder sends it as it stands.
     */
    public JSONArray orderItemsArray;

    public RequestQueue requestQueue;

    public AlertDialog progressDialog;

    public Toolbar toolbar;

    @Override
    public void onDeleteOrderItem(int value) {
        orderItems.remove(value);
        buildSalesOrderList();
        orderItemsAdapter.items = orderItems;
        orderItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        toolbar = findViewById(R.id.toolbarOrder);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Purchase Order Entry Form");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchItemField = findViewById(R.id.eTSearchItem);
        quantityField = findViewById(R.id.eTQuantity);
        addButton = findViewById(R.id.btnAdd);
        submitButton = findViewById(R.id.btnSubmit);
        recyclerView = findViewById(R.id.rVItems);

        requestQueue = AppUtils.getRequestQueue(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        orderItems = new ArrayList<>();
        progressDialog = AppUtils.createProgressDialog(activity, "Submitting Order...");

        gson = new Gson();
        orderItemsArray = new JSONArray();

        addButton.setOnClickListener(new OrderAddItemClickListener(activity));
        submitButton.setOnClickListener(new OrderSubmitClickListener(activity));

        // Requested once, for the office id saved in preferences; replies and failures go to
        // handler objects that are given this activity.
        ApiRequest apiRequest = new ApiRequest(
                Request.Method.GET,
                ApiEndpoints.itemListUrl + preferences.getString("spOfficeId", ""),
                null,
                new OrderItemsResponseHandler(activity),
                new OrderErrorHandler(activity));

        AppUtils.applyRetryPolicy(apiRequest);
        requestQueue.add(apiRequest);

        searchPopup = new ListPopupWindow(activity);
        searchPopup.setAnchorView(searchItemField);
        // setWidth takes pixels, so 600 is not scaled for screen density.
        searchPopup.setWidth(600);

        setupSearchWatcher();

        searchPopup.setOnItemClickListener(new OrderItemSelectListener(activity));

        // Keeps the submit button hidden while the soft keyboard is open.
        SoftKeyboardWatcher.KeyboardListener keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardOpened(int y) {
                submitButton.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardClosed() {
                submitButton.setVisibility(View.VISIBLE);
            }
        };

        SoftKeyboardWatcher softKeyboardWatcher =
                new SoftKeyboardWatcher(activity, findViewById(R.id.rLMainView));
        softKeyboardWatcher.listeners.add(keyboardListener);
    }

    public void submitOrder() {
        JSONObject object = new JSONObject();
        // A failed put is printed and the request is still sent; missing preference values go out
        // as empty strings.
        try {
            object.put("officeId", preferences.getString("spOfficeId", ""));
            object.put("customerId", preferences.getString("spAccountID", ""));
            object.put("salesOrderList", orderItemsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest apiRequest = new ApiRequest(
                Request.Method.POST,
                ApiEndpoints.saveSalesOrderUrl,
                object,
                new OrderSubmitResponseHandler(activity),
                new OrderErrorHandler(activity));

        AppUtils.applyRetryPolicy(apiRequest);
        requestQueue.add(apiRequest);
    }

    public void setupSearchWatcher() {
        System.out.println("eTClicked::: ");
        searchItemField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String text = s.toString();
                if (!suppressTextWatcher) {
                    // A typed name is no longer the picked item, so its id goes too.
                    itemId = "";
                    // cancel pending search requests
                    requestQueue.cancelAll(searchTag);

                    // Each keystroke posts its own filter after 500 ms and none is removed, so
                    // every intermediate text is filtered in turn. The filter for the latest text
                    // runs last, leaving the popup with its result. Emptying the field dismisses
                    // the popup at once.
                    final Handler handler = new Handler();

                    if (text.length() > 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.filterItems(text);
                            }
                        }, 500);
                    } else
                        searchPopup.dismiss();
                } else {
                    suppressTextWatcher = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Case-insensitive prefix match, kept in list order: with items Apple, apricot, Banana and
     * text "AP", filteredItems holds Apple and apricot. A fresh adapter is set on each match, and
     * no match dismisses the popup.
     */
    public void filterItems(String text) {
        filteredItems = new ArrayList<>();

        // items stays null until the item list has arrived; typing before that finds nothing.
        if(text != null && text.length() > 0 && items != null) {
            for (int i = 0; i < items.size(); i++) {

                if (items.get(i).getItemName().toLowerCase().startsWith(text.toLowerCase()))
                    filteredItems.add(items.get(i));
            }
        }

        if (filteredItems.size() > 0) {

            ItemDetailsAdapter itemDetailsAdapter = new ItemDetailsAdapter(activity, filteredItems);
            searchPopup.setAdapter(itemDetailsAdapter);
            searchPopup.show();
        } else
            searchPopup.dismiss();
    }

    /**
     * Builds one object per order item, in list order, with rate, itemId and quantity only;
     * itemName is not sent. An empty orderItems gives an empty array.
     */
    public void buildSalesOrderList() {

        orderItemsArray = new JSONArray();
        int amt = orderItems.size();

        for (int i = 0; i < amt; i++) {

            OrderItemsDTO orderItem = orderItems.get(i);
            JSONObject object = new JSONObject();

            try {
                object.put("rate", orderItem.getRate());
                object.put("itemId", orderItem.getItemId());
                object.put("quantity", orderItem.getQuantity());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            orderItemsArray.put(object);
        }
    }

    /**
     * Values are routed through a JSON string so Gson fills an OrderItemsDTO by key; rate is not
     * set here and quantity is the raw text. If Gson cannot fit a value to the DTO's field type,
     * the exception is printed and nothing is added. orderItemsArray is left unchanged.
     */
    public void addOrderItem() {

        JSONObject object = new JSONObject();
        try {
            object.put("itemName", searchItemField.getText().toString());
            object.put("itemId", this.itemId);
            object.put("quantity", quantityField.getText().toString());

            OrderItemsDTO orderItem = gson.fromJson(object.toString(), OrderItemsDTO.class);
            orderItems.add(orderItem);
        } catch (Exception exception) {
            System.out.println("Error:" + exception);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts as back, and super is still called for every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
