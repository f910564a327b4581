/*
 * Logs checked-state changes of a CompoundButton by replacing its listener with a wrapper that
 * logs each change and then forwards it. attach reads the current listener through reflection,
 * wraps it and installs the wrapper. detach puts the captured listener back and drops the view and
 * logger.
 */
package app.ui.interaction.hook;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import app.sdk.tracking.core.service.AnalyticsLogger;

import java.lang.reflect.Field;

public class CheckedChangeHook extends BaseInteractionLogger {

    public View view;
    public CheckedChangeListenerWrapper checkedChangeListener;

    @Override
    public <T extends View> void attach(T view) {
        this.view = view;
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;

        Field field;
        try {
            // The listener lives in this private CompoundButton field, so it is read through
            // reflection before being replaced.
            field = Class.forName("android.widget.CompoundButton").getDeclaredField("mOnCheckedChangeListener");
            if (field != null) {
                field.setAccessible(true);
                onCheckedChangeListener = (CompoundButton.OnCheckedChangeListener) field.get(view);
            }
        } catch (NoSuchFieldException e) {
            Log.e("Reflection", "No Such Field.");
        } catch (ClassNotFoundException e) {
            Log.e("Reflection", "Class Not Found.");
        } catch (IllegalAccessException e) {
            Log.e("Reflection", "Illegal Access.");
        }

        // If the lookup failed, only a log line was written and the wrapper gets a null delegate.
        // Events are then still logged, but no earlier listener receives them.
        checkedChangeListener = new CheckedChangeHook.CheckedChangeListenerWrapper(onCheckedChangeListener);
        ((CompoundButton)view).setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void detach() {
        ((CompoundButton)this.view).setOnCheckedChangeListener(checkedChangeListener.delegate);
        this.view = null;
        this.logger = null;
    }

    public CheckedChangeHook(AnalyticsLogger analyticsLogger, boolean debugLogEnabled, boolean remoteLogEnabled) {
        super(analyticsLogger, debugLogEnabled, remoteLogEnabled);
    }

    /**
     * An inner class, so logInteraction uses the enclosing hook's logger and flags.
     */
    public class CheckedChangeListenerWrapper implements CompoundButton.OnCheckedChangeListener {

        public final CompoundButton.OnCheckedChangeListener delegate;

        public CheckedChangeListenerWrapper(CompoundButton.OnCheckedChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String message = "OnCheckedChanged in CompoundButton (Switch / SwitchCompat) with { id: " + buttonView.getId() + ", checked: " + isChecked + " }";
            // Logging happens before forwarding, so the message is written even if the forwarded
            // listener throws.
            logInteraction(message);
            if (delegate != null) {
                delegate.onCheckedChanged(buttonView, isChecked);
            }
        }
    }
}
