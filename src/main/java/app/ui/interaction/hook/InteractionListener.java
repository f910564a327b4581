/*
 * Contract shared by all hooks: attach wraps a view's listener, and detach restores it.
 */
package app.ui.interaction.hook;

import android.view.View;

public interface InteractionListener {

    <T extends View> void attach(T view);

    void detach();
}
