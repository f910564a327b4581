/*
 * Stand-in for an outside analytics/sync SDK, which no registry serves: its logger. Only the
 * members the app calls. Messages go to the Android log instead of a remote service.
 */
package app.sdk.tracking.core.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class AnalyticsLogger {

    public final Context context;

    public AnalyticsLogger(Context context) {
        this.context = context;
    }

    public static AnalyticsLogger with(SyncManager.SyncClient client) {
        return new AnalyticsLogger(client.context);
    }

    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // No ACCESS_NETWORK_STATE permission.
            return false;
        }
    }
}
