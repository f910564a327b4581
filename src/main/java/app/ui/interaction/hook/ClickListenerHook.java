/*
 * Logs clicks on a Button by replacing its click listener with a wrapper that logs the button's id
 * and text, then calls the previous listener. attach digs that listener out of View's internals
 * through reflection. detach reinstalls it and clears the hook's references.
 */
package app.ui.interaction.hook;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import app.sdk.tracking.core.service.AnalyticsLogger;

import java.lang.reflect.Field;

public class ClickListenerHook extends BaseInteractionLogger {

    public ClickListenerWrapper clickListener;
    public View view;

    @Override
    public <T extends View> void attach(T view) {
        this.view = view;
        View.OnClickListener onClickListener = null;

        // Read the currently installed click listener so it can be wrapped.
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            // View keeps its listeners in a separate object held in mListenerInfo, and the click
            // listener is a field of the nested ListenerInfo class.
            Field listenerField = viewClass.getDeclaredField("mListenerInfo");
            Object infoObject = null;

            if (listenerField != null) {
                listenerField.setAccessible(true);
                infoObject = listenerField.get(view);
            }

            Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
            Field clickListenerField = listenerInfoClass.getDeclaredField("mOnClickListener");

            // infoObject is null when the view holds no listener info, and onClickListener then
            // stays null.
            if (clickListenerField != null && infoObject != null) {
                onClickListener = (View.OnClickListener) clickListenerField.get(infoObject);
            }
        }
        catch (NoSuchFieldException e) {
            Log.e("Reflection", "No Such Field.");
        }
        catch (IllegalAccessException e) {
            Log.e("Reflection", "Illegal Access.");
        }
        catch (ClassNotFoundException e) {
            Log.e("Reflection", "Class Not Found.");
        }

        clickListener = new ClickListenerWrapper(onClickListener);
        // On Android, setOnClickListener also makes the view clickable.
        view.setOnClickListener(clickListener);
    }

    @Override
    public void detach() {
        // Must run once after attach, since it dereferences view and clickListener before nulling
        // them. Clearing the delegate means a wrapper still referenced elsewhere no longer reaches
        // the old listener.
        view.setOnClickListener(clickListener.delegate);
        view = null;
        clickListener.delegate = null;
        clickListener = null;
        logger = null;
    }

    public ClickListenerHook(AnalyticsLogger logger, boolean debugLogEnabled, boolean remoteLogEnabled) {
        super(logger, debugLogEnabled, remoteLogEnabled);
    }

    public class ClickListenerWrapper implements View.OnClickListener {

        public View.OnClickListener delegate;

        public ClickListenerWrapper(View.OnClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View view) {
            // The cast to Button holds because ViewListenerAttacher gives this hook only Button
            // instances.
            String message = "OnClick in Button with { id: " + view.getId() + ", text: " + ((Button)view).getText() + " }";
            logInteraction(message);
            if (this.delegate != null) {
                delegate.onClick(view);
            }
        }
    }
}
