/*
 * Collects the leaf views of a hierarchy and hands them to the UI thread for hooking.
 * ViewCollector.run flattens the root view. If a callback is set, it casts the callback to
 * InteractionHost.InteractionOwner and posts a ViewListenerAttacher carrying the collected views
 * to that host's UI handler.
 */
package app.ui.interaction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.sdk.tracking.core.ui.UiExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class InteractionTracker {
    /**
     * A single-thread executor runs the tasks given to it one at a time, in submission order.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    public interface InteractionCallback {}

    public class ViewCollector implements Runnable {
        public View root;
        public InteractionCallback callback;

        public ViewCollector(View root, InteractionCallback callback) {
            this.root = root;
            this.callback = callback;
        }

        @Override
        public void run() {
            List<View> allViews = collectViews(root);
            if (callback != null) {
                InteractionHost.InteractionOwner owner = (InteractionHost.InteractionOwner)callback;
                UiExecutor uiExecutor = owner.outer.uiExecutor;
                ViewListenerAttacher attacher = new ViewListenerAttacher(owner, allViews);
                uiExecutor.handler.post(attacher);
            }
            // Because the callback is cleared, a repeated run still walks the views but posts
            // nothing.
            callback = null;
        }

        // Flattens the hierarchy into its leaf views; adapter views are kept whole.
        public final List<View> collectViews(View root) {
            // AdapterView is excluded from the descent, so a Spinner comes back as one entry. A
            // LinearLayout holding a Button and a FrameLayout with a SeekBar yields [Button,
            // SeekBar]; an empty ViewGroup yields an empty list.
            if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
                List<View> viewsList = new ArrayList<>();
                ViewGroup viewGroup = (ViewGroup)root;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    viewsList.addAll(collectViews(viewGroup.getChildAt(i)));
                }
                return viewsList;
            } else {
                List<View> itemList = new ArrayList<>();
                itemList.add(root);
                return itemList;
            }
        }
    }
}
