/*
 * Volley success callback for the items report. It reads the "report" object and passes it to the
 * activity to fill the voucher fields. It then turns the purchase/sales array and the expenses
 * array into DTO lists, stores them on the activity and shows them through its display methods. A
 * JSON parse failure at any step dismisses the loading dialog and shows a generic error.
 */
package admin.callbacks;

import com.android.volley.Response;
import com.velvilix.erpdemo.activities.admin.ItemsActivity;
import com.velvilix.erpdemo.dto.ExpensesDetailDTO;
import com.velvilix.erpdemo.dto.PurchaseSalesDTO;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class ItemsReportResponseHandler implements Response.Listener {

    public final ItemsActivity activity;

    public ItemsReportResponseHandler(ItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject summaryResponse = (JSONObject) response;
        System.out.println("response:: " + summaryResponse);
        try {
            //Purchase_Sales API Response handling
            JSONObject report = summaryResponse.getJSONObject("report");
            // Voucher binding runs before either array is read, so the voucher fields are already
            // filled even if a later array is missing and the catch block runs.
            ItemsActivity.bindVoucher(activity, report);
            JSONArray purchaseSalesDtoList = report.getJSONArray("purchaseSalesDtoList");
            if (purchaseSalesDtoList.length() >= 1) {
                Gson gson = new Gson();
                // A fresh list replaces the previous one only when the response has at least one
                // row; with an empty array the old list is left as it was and only the dialog is
                // closed.
                activity.purchaseSales = new ArrayList<>();
                for (int i = 0; i < purchaseSalesDtoList.length(); i++) {
                    JSONObject result = purchaseSalesDtoList.getJSONObject(i);
                    PurchaseSalesDTO purchaseSalesDTO = gson.fromJson(result.toString(), PurchaseSalesDTO.class);
                    ItemsActivity.getPurchaseSales(activity).add(purchaseSalesDTO);
                }
                activity.showPurchaseItems(ItemsActivity.getPurchaseSales(activity));
            } else {
                activity.loadingDialog.dismiss();
            }
            // Expenses are handled separately from the purchase list, so one section can be empty
            // while the other is still shown.
            JSONArray expencessDetailList = report.getJSONArray("expencessDetailList");
            System.out.println("expenses:: " + expencessDetailList);
            if (expencessDetailList.length() >= 1) {
                Gson gson = new Gson();
                activity.expensesDetails = new ArrayList<>();
                for (int i = 0; i < expencessDetailList.length(); i++) {
                    JSONObject result = expencessDetailList.getJSONObject(i);
                    ExpensesDetailDTO expensesDetail = gson.fromJson(result.toString(), ExpensesDetailDTO.class);
                    ItemsActivity.getExpensesDetails(activity).add(expensesDetail);
                }
                activity.showExpenses(ItemsActivity.getExpensesDetails(activity));
            } else {
                activity.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
            AppUtils.showGenericError(activity.self);
        }
    }
}
