package app.ui.interaction.hook;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.sdk.tracking.core.service.AnalyticsLogger;

/**
 * Adds a TextWatcher to an EditText so each text change is logged. An EditText keeps a list of
 * watchers, so the existing ones keep running and nothing has to be wrapped.
 */
public class EditTextHook extends BaseInteractionLogger {

    public View view;
    public TextChangeLogger textWatcher;

    @Override
    public <T extends View> void attach(T view) {
        // The view must be an EditText; the cast below throws for any other view.
        this.view = view;
        textWatcher = new TextChangeLogger();
        ((EditText)view).addTextChangedListener(textWatcher);
    }

    @Override
    public void detach() {
        ((EditText)view).removeTextChangedListener(textWatcher);
        // The watcher is removed first, so a later edit cannot log through a detached hook; the
        // fields are then cleared to drop the references.
        textWatcher = null;
        view = null;
        logger = null;
    }

    public EditTextHook(AnalyticsLogger logger, boolean debugLogEnabled, boolean remoteLogEnabled) {
        super(logger, debugLogEnabled, remoteLogEnabled);
    }

    public class TextChangeLogger implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Also guards against a call arriving after detach has cleared the view: the id is then
         * logged as -1.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Only the length is logged, so typed passwords do not reach the log.
            String message = "AfterTextChanged in EditText with { id: " + (view != null ? view.getId() : -1) + ", length: " + s.length() + " }";
            logInteraction(message);
        }
    }
}
