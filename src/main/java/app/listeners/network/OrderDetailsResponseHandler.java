/*
 * Volley success callback for order details: each entry of "salesOrderlist" is mapped to an
 * OrderListDTO, and the full list is passed to the activity's showOrderList. A JSON failure closes
 * the progress dialog and shows a generic error instead.
 */
package app.listeners.network;

import common.util.AppUtils;

import android.annotation.SuppressLint;

import com.android.volley.Response;
import com.velvilix.erpdemo.activities.customer.OrderDetailsActivity;
import com.velvilix.erpdemo.dto.OrderListDTO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsResponseHandler implements Response.Listener {

    public final OrderDetailsActivity activity;

    public OrderDetailsResponseHandler(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Object response) {
        JSONObject orderListResponse = (JSONObject) response;
        System.out.println("response:: " + orderListResponse);
        try {
            // The key "salesOrderlist" has a lowercase l and must match the response exactly,
            // because getJSONArray is case-sensitive and throws when the key is absent.
            JSONArray salesOrderList = orderListResponse.getJSONArray("salesOrderlist");
            Gson gson = new Gson();
            List<OrderListDTO> orderListDTOS = new ArrayList<>();
            for (int i = 0; i < salesOrderList.length(); i++) {
                JSONObject result = salesOrderList.getJSONObject(i);
                OrderListDTO order = gson.fromJson(result.toString(), OrderListDTO.class);
                orderListDTOS.add(order);
                System.out.println("itemName:: " + order.getItemName());
            }
            // An empty array still reaches showOrderList, as an empty list.
            activity.showOrderList(orderListDTOS);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            AppUtils.showGenericError(activity.activity);
        }
    }
}
