/*
 * Runs on the UI thread to wrap each supported widget's listener in a logging hook, then records
 * those hooks under the host's key for the root view. The hook type is chosen by widget class, and
 * plain buttons are hooked only when their class name passes a filter. Every hook receives the
 * host's logger and its debug and remote logging flags, and is attached before being added to the
 * list.
 */
package app.ui.interaction;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import app.ui.interaction.hook.CheckedChangeHook;
import app.ui.interaction.hook.ClickListenerHook;
import app.ui.interaction.hook.EditTextHook;
import app.ui.interaction.hook.InteractionListener;
import app.ui.interaction.hook.SeekBarHook;
import app.ui.interaction.hook.SpinnerHook;

import app.sdk.tracking.core.service.AnalyticsLogger;
import app.sdk.tracking.core.ui.filter.ViewFilter;
import app.sdk.tracking.core.ui.filter.ViewFilter.FilterMatchType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewListenerAttacher implements Runnable {
    public final List views;
    public final InteractionHost.InteractionOwner owner;

    public ViewListenerAttacher(InteractionHost.InteractionOwner owner, List views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public void run() {
        // A null list leaves listenerMap unchanged, whereas an empty list still stores an empty
        // entry below.
        if (views == null) {
            return;
        }
        List<InteractionListener> listenerList = new ArrayList<>();
        for (Object view : views) {
            InteractionListener listener = null;
            AnalyticsLogger analyticsLogger = owner.outer.logger;
            boolean debugLogEnabled = owner.outer.debugLogEnabled;
            boolean remoteLogEnabled = owner.outer.remoteLogEnabled;
            // CompoundButton extends Button, so it is excluded here and falls through to the last
            // branch, where it gets a CheckedChangeHook.
            if (view instanceof Button && !(view instanceof CompoundButton)) {
                String className = ((View) view).getClass().getName();
                boolean nameMatches = false;
                // Plain buttons are only hooked when their class name matches one of the filters.
                for (ViewFilter filter : Arrays.asList(ViewFilter.BUTTON_NAME, ViewFilter.SWITCH_NAME)) {
                    // Compares the full runtime class name, ignoring case, so a Button subclass
                    // matches only if a filter value names that exact subclass. Filters whose
                    // match type is not NAME never match.
                    if (view != null && filter.matchType() != FilterMatchType.NONE
                            && filter.matchType() == FilterMatchType.NAME
                            && className.equalsIgnoreCase(String.valueOf(filter.value))) {
                        nameMatches = true;
                    }
                }
                if (nameMatches) {
                    listener = new ClickListenerHook(analyticsLogger, debugLogEnabled, remoteLogEnabled);
                }
            } else if (view instanceof SeekBar) {
                // SeekBar, EditText and Spinner views are hooked with no name check.
                listener = new SeekBarHook(analyticsLogger, debugLogEnabled, remoteLogEnabled);
            } else if (view instanceof EditText) {
                listener = new EditTextHook(analyticsLogger, debugLogEnabled, remoteLogEnabled);
            } else if (view instanceof Spinner) {
                listener = new SpinnerHook(analyticsLogger, debugLogEnabled, remoteLogEnabled);
            } else if(view instanceof CompoundButton) {
                listener = new CheckedChangeHook(analyticsLogger, debugLogEnabled, remoteLogEnabled);
            }
            // Views of any other type, and buttons whose name did not match, get no hook and keep
            // their listeners.
            if (listener != null) {
                listener.attach((View)view);
                listenerList.add(listener);
            }
        }
        InteractionHost interactionHost = owner.outer;
        Object rootKey = interactionHost.keyFor(owner.rootView);
        // Stored only after the loop, so the entry holds exactly the hooks attached in this run.
        interactionHost.listenerMap.put(rootKey, listenerList);
    }
}
