/*
 * Logs progress changes of a SeekBar by replacing its change listener with a wrapper that logs
 * each change and then forwards all three callbacks. attach reads the existing listener through
 * reflection and wraps it. detach reinstalls it and drops the view and logger.
 */
package app.ui.interaction.hook;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import app.sdk.tracking.core.service.AnalyticsLogger;

import java.lang.reflect.Field;

public class SeekBarHook extends BaseInteractionLogger {

    public View view;
    public SeekBarListenerWrapper seekBarListener;

    @Override
    public <T extends View> void attach(T view) {
        this.view = view;
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = null;

        try {
            Class<?> seekBarClass = Class.forName("android.widget.SeekBar");
            // The field is declared on SeekBar itself, so getDeclaredField on that class finds it.
            Field onSeekBarChangeListenerField = seekBarClass.getDeclaredField("mOnSeekBarChangeListener");

            if (onSeekBarChangeListenerField != null) {
                onSeekBarChangeListenerField.setAccessible(true);
                onSeekBarChangeListener = (SeekBar.OnSeekBarChangeListener) onSeekBarChangeListenerField.get(view);
            }
        }
        catch (NoSuchFieldException e) {
            Log.e("Reflection", "No Such Field.");
        }
        catch (ClassNotFoundException e) {
            Log.e("Reflection", "Class Not Found.");
        }
        catch (IllegalAccessException e) {
            Log.e("Reflection", "Illegal Access.");
        }

        // After a failed lookup the delegate is null, so changes are still logged but no earlier
        // listener receives them.
        seekBarListener = new SeekBarListenerWrapper(onSeekBarChangeListener);
        ((SeekBar)view).setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public void detach() {
        ((SeekBar)view).setOnSeekBarChangeListener(seekBarListener.delegate);
        this.view = null;
        logger = null;
    }

    public SeekBarHook(AnalyticsLogger logger, boolean debugLogEnabled, boolean remoteLogEnabled) {
        super(logger, debugLogEnabled, remoteLogEnabled);
    }

    public class SeekBarListenerWrapper implements SeekBar.OnSeekBarChangeListener {

        public final SeekBar.OnSeekBarChangeListener delegate;

        public SeekBarListenerWrapper(SeekBar.OnSeekBarChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is read from the SeekBar rather than the parameter. fromUser is not
            // checked, so changes made in code are logged as well.
            String message = "OnProgressChanged in SeekBar with { id: " + seekBar.getId() + ", progress: " + seekBar.getProgress() + " }";
            logInteraction(message);
            if (delegate != null) {
                delegate.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touch start and stop are forwarded without being logged.
            if (delegate != null) {
                delegate.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (delegate != null) {
                delegate.onStopTrackingTouch(seekBar);
            }
        }
    }
}
