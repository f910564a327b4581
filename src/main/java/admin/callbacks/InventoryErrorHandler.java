package admin.callbacks;

import a.w.y;
import b.a.b.p;
import b.a.b.t;

import com.velvilix.erpdemo.activities.admin.InventoryActivity;

public class InventoryErrorHandler implements p.a_2 {
    public final InventoryActivity inventoryActivity;

    public InventoryErrorHandler(InventoryActivity inventoryActivity) {
        this.inventoryActivity = inventoryActivity;
    }

    @Override
    public void a(t error) {
        error.printStackTrace();
        // Dismissing the loading dialog here keeps it from staying open after a failed request.
        inventoryActivity.loadingDialog.dismiss();
        y.b(inventoryActivity.self);
    }
}
