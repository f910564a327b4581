/*
 * Opens SalesEntryActivity for a tapped item, passing the item under the salesItemObject extra and
 * starting the screen for a result with request code 101, which the calling Activity can match
 * when the result returns. The adapter's context must be an Activity because it is cast to one
 * here.
 */
package app.noc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvilix.erpdemo.nocModule.activities.SalesEntryActivity;
import com.velvilix.erpdemo.nocModule.dto.SalesItemDTO;

public class SalesItemClickListener implements View.OnClickListener {
    public final SalesItemAdapter adapter;
    public final SalesItemDTO item;

    public SalesItemClickListener(SalesItemAdapter adapter, SalesItemDTO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SalesEntryActivity.class);
        intent.putExtra("salesItemObject", item);

        ((Activity)adapter.context).startActivityForResult(intent, 101);

    }
}
