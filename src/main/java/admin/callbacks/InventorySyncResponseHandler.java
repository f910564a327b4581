/*
 * Replaces the local inventory tree cache with the server's item list. It empties
 * tbl_inventory_tree, stores each itemList element as one JSON string row, and then passes the
 * response to the activity.
 */
package admin.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.util.AppUtils;
import com.android.volley.Response;
import app.database.schema.DatabaseHelper;

import com.velvilix.erpdemo.activities.admin.InventoryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventorySyncResponseHandler implements Response.Listener {
    public final InventoryActivity inventoryActivity;

    public InventorySyncResponseHandler(InventoryActivity inventoryActivity) {
        this.inventoryActivity = inventoryActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject savedJson = (JSONObject) response;
        DatabaseHelper helper = new DatabaseHelper(inventoryActivity.self);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete runs before parsing, so a response without itemList leaves the table empty
        // and shows a generic error.
        db.execSQL("DELETE FROM tbl_inventory_tree");
        db.close();

        helper = new DatabaseHelper(inventoryActivity.self);
        try {
            JSONArray itemList = savedJson.getJSONArray("itemList");
            for (int i = 0; i < itemList.length(); i++) {
                String json = itemList.getJSONObject(i).toString();

                // The database is opened and closed again for each row, so every insert stands
                // alone with no shared transaction.
                db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("COLUMN_INVENTORY_ITEM", json);
                try {
                    db.insert("tbl_inventory_tree", null, values);
                } finally {
                    db.close();
                    helper.close();
                }
            }
            // Reached only after every row is inserted. An empty itemList still clears the table
            // and reaches this call.
            inventoryActivity.onItemsResponse(savedJson);
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(inventoryActivity.self);
        }
    }
}
