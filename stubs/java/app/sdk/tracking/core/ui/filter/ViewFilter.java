/*
 * Stand-in for an outside analytics/sync SDK, which no registry serves: filters naming the view
 * classes whose interactions are tracked. Only the members the app calls.
 */
package app.sdk.tracking.core.ui.filter;

public enum ViewFilter {
    // The app's Material theme inflates <Button> as MaterialButton.
    BUTTON_NAME(FilterMatchType.NAME, "com.google.android.material.button.MaterialButton"),
    SWITCH_NAME(FilterMatchType.NAME, "android.widget.Switch");

    public enum FilterMatchType { NONE, NAME }

    private final FilterMatchType matchType;
    /** For NAME filters, the fully qualified class name to match. */
    public final Object value;

    ViewFilter(FilterMatchType matchType, Object value) {
        this.matchType = matchType;
        this.value = value;
    }

    public FilterMatchType matchType() {
        return matchType;
    }
}
