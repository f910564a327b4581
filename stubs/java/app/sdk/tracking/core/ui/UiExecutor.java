/*
 * Stand-in for an outside analytics/sync SDK, which no registry serves: posts work to the UI
 * thread through its handler. Only the members the app calls.
 */
package app.sdk.tracking.core.ui;

import android.os.Handler;
import android.os.Looper;

public class UiExecutor {

    public final Handler handler = new Handler(Looper.getMainLooper());
}
