/*
 * Reads the stock ledger rows from the response and maps each one to StockValuesDTO. Rows whose
 * name matches the opening or closing marker text fill the matching balance labels. The full JSON
 * is then passed to the activity's handleLedgerResponse. A missing array closes the progress
 * dialog and shows a generic error.
 */
package admin.callbacks;

import android.annotation.SuppressLint;
import android.view.View;

import common.util.AppUtils;
import com.android.volley.Response;
import com.google.gson.Gson;

import com.velvilix.erpdemo.activities.admin.StockLedgerWithValuesActivity;
import com.velvilix.erpdemo.dto.StockValuesDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockLedgerResponseHandler implements Response.Listener {
    public final StockLedgerWithValuesActivity stockLedgerActivity;

    public StockLedgerResponseHandler(StockLedgerWithValuesActivity stockLedgerActivity) {
        this.stockLedgerActivity = stockLedgerActivity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        System.out.println("response:: " + json);
        try {
            JSONArray jsonArray = json.getJSONArray("stockLedgerWithValuse");
            Gson jsonParser = new Gson();
            List<StockValuesDTO> stockList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String rowJson = jsonArray.getJSONObject(i).toString();
                StockValuesDTO stockValuesDTO = jsonParser.fromJson(rowJson, StockValuesDTO.class);
                stockList.add(stockValuesDTO);
                String customerSupplierName = stockValuesDTO.getCustomerSupplierName();
                // Both summary layouts become visible once at least one row exists. An empty array
                // leaves them as they were.
                stockLedgerActivity.obCbLayout.setVisibility(View.VISIBLE);
                stockLedgerActivity.closingLayout.setVisibility(View.VISIBLE);
                // The match ignores case but not spacing, so the marker text must include its
                // dashes and trailing space exactly. If a marker appears more than once, the last
                // matching row wins.
                if (customerSupplierName.equalsIgnoreCase("---------Opening Stock---------- ")) {
                    String balance = AppUtils.formatAmount(stockValuesDTO.getBalance());
                    stockLedgerActivity.balanceCrDrText.setText(balance);
                    stockLedgerActivity.obCbText.setText(customerSupplierName);
                } else if (customerSupplierName.equalsIgnoreCase("---------Closing Stock----------- ")) {
                    String balance = AppUtils.formatAmount(stockValuesDTO.getBalance());
                    stockLedgerActivity.closingBalanceText.setText(balance);
                    stockLedgerActivity.closingText.setText(customerSupplierName);
                }
            }
            // Called only after every row is parsed. A failure part-way skips this call, though
            // labels set before it stay.
            StockLedgerWithValuesActivity.handleLedgerResponse(stockLedgerActivity, json);
        } catch (JSONException e) {
            e.printStackTrace();
            stockLedgerActivity.progressDialog.dismiss();
            AppUtils.showGenericError(StockLedgerWithValuesActivity.getHostActivity(stockLedgerActivity));
        }
    }
}
