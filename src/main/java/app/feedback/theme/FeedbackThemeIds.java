package app.feedback.theme;

import com.velvilix.erpdemo.R;

import java.io.Serializable;

/**
 * Holds resource ids for each themed part of the feedback screen. The no-arg constructor fills
 * every field from R.color. The fields are public and mutable, so any single id can be replaced after
 * construction.
 */
public class FeedbackThemeIds implements Serializable {
    public int feedbackAppbarBackground;
    public int feedbackAppbarTitle;
    public int feedbackAppbarCloseButton;

    public int feedbackAppbarActionButton;
    public int feedbackBackground;
    public int feedbackText;

    public int feedbackInputBackground;
    public int feedbackInputText;
    public int feedbackInputHint;

    public FeedbackThemeIds() {
        this.feedbackAppbarBackground = R.color.feedback_appbar_background;
        this.feedbackAppbarTitle = R.color.feedback_appbar_title;
        this.feedbackAppbarCloseButton = R.color.feedback_appbar_close_button;
        this.feedbackAppbarActionButton = R.color.feedback_appbar_action_button;
        this.feedbackBackground = R.color.feedback_background;
        this.feedbackText = R.color.feedback_text;
        this.feedbackInputBackground = R.color.feedback_input_background;
        this.feedbackInputText = R.color.feedback_input_text;
        this.feedbackInputHint = R.color.feedback_input_hint;
    }
}
