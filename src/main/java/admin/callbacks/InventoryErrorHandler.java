/*
 * On a failed inventory request it logs the error, closes the loading dialog and shows a generic
 * error rather than the Volley error's own message.
 */
package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velvilix.erpdemo.activities.admin.InventoryActivity;

public class InventoryErrorHandler implements Response.ErrorListener {
    public final InventoryActivity inventoryActivity;

    public InventoryErrorHandler(InventoryActivity inventoryActivity) {
        this.inventoryActivity = inventoryActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        inventoryActivity.loadingDialog.dismiss();
        AppUtils.showGenericError(inventoryActivity.self);
    }
}
