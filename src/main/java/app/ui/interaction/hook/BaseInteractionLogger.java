/*
 * Base for the interaction hooks. logInteraction writes the message to Logcat under the tag
 * Interaction when debug logging is on, and to the analytics logger when remote logging is on;
 * either, both or neither may apply.
 */
package app.ui.interaction.hook;

import android.util.Log;

import app.sdk.tracking.core.service.AnalyticsLogger;

public abstract class BaseInteractionLogger implements InteractionListener {
    public final boolean debugLogEnabled;
    public final boolean remoteLogEnabled;
    public AnalyticsLogger logger;

    public void logInteraction(String message) {
        if (debugLogEnabled) {
            Log.d("Interaction", message);
        }
        if (remoteLogEnabled) {
            logger.log("Interaction",message);
        }
    }

    public BaseInteractionLogger(AnalyticsLogger logger, boolean debugLogEnabled, boolean remoteLogEnabled) {
        this.logger = logger;
        this.debugLogEnabled = debugLogEnabled;
        this.remoteLogEnabled = remoteLogEnabled;
    }
}
