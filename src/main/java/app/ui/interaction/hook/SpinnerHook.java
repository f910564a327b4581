/*
 * Logs item selections of a Spinner by replacing its selection listener with a wrapper that logs
 * the selected position, then forwards both callbacks. attach reads the existing listener through
 * reflection and wraps it. detach reinstalls it and clears the view and logger.
 */
package app.ui.interaction.hook;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.sdk.tracking.core.service.AnalyticsLogger;

import java.lang.reflect.Field;

public class SpinnerHook extends BaseInteractionLogger {

    public View view;
    public SpinnerListenerWrapper spinnerListener;

    @Override
    public <T extends View> void attach(T view) {
        this.view = view;
        AdapterView.OnItemSelectedListener onItemSelectedListener = null;
        try {
            Class<?> adapterViewClass = Class.forName("android.widget.AdapterView");
            // getDeclaredField sees only fields declared on the named class, so the lookup targets
            // AdapterView, which holds this listener field, rather than Spinner.
            Field onItemSelectedListenerField = adapterViewClass.getDeclaredField("mOnItemSelectedListener");
            if (onItemSelectedListenerField != null) {
                onItemSelectedListenerField.setAccessible(true);
                onItemSelectedListener = (AdapterView.OnItemSelectedListener) onItemSelectedListenerField.get(view);
            }
        } catch (NoSuchFieldException e) {
            Log.e("Reflection", "No Such Field.");
        } catch (ClassNotFoundException e) {
            Log.e("Reflection", "Class Not Found.");
        } catch (IllegalAccessException e) {
            Log.e("Reflection", "Illegal Access.");
        }

        // After a failed lookup the delegate is null, so selections are still logged but no
        // earlier listener receives them.
        spinnerListener = new SpinnerHook.SpinnerListenerWrapper(onItemSelectedListener);
        ((Spinner)view).setOnItemSelectedListener(spinnerListener);
    }

    @Override
    public void detach() {
        ((Spinner)this.view).setOnItemSelectedListener(spinnerListener.delegate);
        this.view = null;
        this.logger = null;
    }

    public SpinnerHook(AnalyticsLogger analyticsLogger, boolean debugLogEnabled, boolean remoteLogEnabled) {
        super(analyticsLogger, debugLogEnabled, remoteLogEnabled);
    }

    public class SpinnerListenerWrapper implements AdapterView.OnItemSelectedListener {
        public final AdapterView.OnItemSelectedListener delegate;

        public SpinnerListenerWrapper(AdapterView.OnItemSelectedListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // The id logged belongs to the selected item view, not to the Spinner, and -1 is
            // logged when that view is null.
            String message = "OnItemSelected in Spinner with { id: " + (view != null ? view.getId() : -1) + ", position: " + pos + " }";
            SpinnerHook.this.logInteraction(message);
            if (this.delegate != null) {
                this.delegate.onItemSelected(parent, view, pos, id);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Losing the selection is forwarded but not logged.
            if (this.delegate != null) {
                this.delegate.onNothingSelected(parent);
            }
        }
    }
}
