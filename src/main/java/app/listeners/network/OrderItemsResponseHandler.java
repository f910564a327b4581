/*
 * Volley success callback for the item search list. With a "status" of "1" it rebuilds the
 * activity's items list from "itemList" as ItemsDTO objects, or shows "No items found" when the
 * array is empty. Any other status closes the progress dialog and shows the server's "message"
 * field.
 */
package app.listeners.network;

import common.util.AppUtils;

import com.android.volley.Response;
import com.velvilix.erpdemo.activities.customer.OrderActivity;
import com.velvilix.erpdemo.dto.ItemsDTO;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderItemsResponseHandler implements Response.Listener {

    public final OrderActivity activity;

    public OrderItemsResponseHandler(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject searchItemResponse = (JSONObject) response;
        System.out.println("response:: " + searchItemResponse);
        try {
            if (searchItemResponse.getString("status").equals("1")) {
                // The inner try handles errors while reading the item array; the outer one covers
                // reading the status and the message.
                try {
                    JSONArray itemList = searchItemResponse.getJSONArray("itemList");
                    if (itemList.length() > 0) {
                        // The list is replaced only when at least one item arrives; an empty array
                        // keeps the previous items.
                        activity.items = new ArrayList<>();
                        for (int i = 0; i < itemList.length(); i++) {
                            // The activity's shared Gson field is reassigned on each iteration
                            // before it is used.
                            activity.gson = new Gson();
                            JSONObject result = itemList.getJSONObject(i);
                            ItemsDTO item = activity.gson.fromJson(result.toString(), ItemsDTO.class);
                            activity.items.add(item);
                        }
                    } else {
                        AppUtils.showError(activity.activity, "Error!!", "No items found");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showGenericError(activity.activity);
                }
            } else {
                activity.progressDialog.dismiss();
                AppUtils.showError(activity.activity, "Error!", searchItemResponse.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(activity);
        }
    }
}
