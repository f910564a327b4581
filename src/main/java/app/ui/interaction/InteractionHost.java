package app.ui.interaction;

import android.view.View;

import app.sdk.tracking.core.service.AnalyticsLogger;
import app.sdk.tracking.core.ui.UiExecutor;
import app.ui.interaction.hook.InteractionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the logging settings shared by the hooks and the hooks attached under each root view.
 */
public class InteractionHost {
    public AnalyticsLogger logger;
    public boolean debugLogEnabled;
    public boolean remoteLogEnabled;
    public final UiExecutor uiExecutor = new UiExecutor();
    /**
     * The hooks attached under each root view, keyed by keyFor(view).
     */
    public final Map<Object, List<InteractionListener>> listenerMap = new HashMap<>();

    public InteractionHost(AnalyticsLogger logger, boolean debugLogEnabled, boolean remoteLogEnabled) {
        this.logger = logger;
        this.debugLogEnabled = debugLogEnabled;
        this.remoteLogEnabled = remoteLogEnabled;
    }

    /** The listenerMap key of a root view: its identity, so equal-looking views do not collide. */
    public Object keyFor(View view) {
        return System.identityHashCode(view);
    }

    /** The callback handed to InteractionTracker for one root view. */
    public class InteractionOwner implements InteractionTracker.InteractionCallback {
        /**
         * Gives the callback access to the logger and flags of the host that created it.
         */
        public final InteractionHost outer = InteractionHost.this;
        public final View rootView;

        public InteractionOwner(View rootView) {
            this.rootView = rootView;
        }
    }
}
