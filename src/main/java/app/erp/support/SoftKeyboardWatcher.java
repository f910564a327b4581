/*
 * Detects the soft keyboard opening and closing. On every global layout, it compares the root
 * view's height with the visible window frame. The 100 dp threshold is converted to pixels once,
 * in the constructor. Listeners in the public `listeners` list are told only when the open/closed
 * state flips.
 */
package app.erp.support;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final List<KeyboardListener> listeners = new LinkedList<>();
    public final View rootView;
    public float keyboardThreshold = 100f;
    public boolean keyboardOpen;

    public SoftKeyboardWatcher(Context context, View rootView) {
        this.rootView = rootView;
        keyboardOpen = false;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Example: at a display density of 3, the threshold becomes 300 px.
        keyboardThreshold = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                keyboardThreshold,
                context.getResources().getDisplayMetrics()
        );
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // This is the height hidden from the visible frame, which includes the keyboard and any
        // other inset such as system bars.
        int heightDiff = screenHeight - (r.bottom - r.top);

        // Fires only on a change of state. A difference exactly equal to the threshold leaves the
        // state unchanged.
        if (!keyboardOpen && heightDiff > keyboardThreshold) {
            keyboardOpen = true;
            for (KeyboardListener l : listeners) {
                // Null entries in the list are skipped rather than called.
                if (l != null) {
                    l.onKeyboardOpened(heightDiff);
                }
            }
        } else if (keyboardOpen && heightDiff < keyboardThreshold) {
            keyboardOpen = false;
            for (KeyboardListener l : listeners) {
                if (l != null) {
                    l.onKeyboardClosed();
                }
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardOpened(int keyboardHeight);

        void onKeyboardClosed();
    }
}
