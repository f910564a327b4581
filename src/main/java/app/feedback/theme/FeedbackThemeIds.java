package app.feedback.theme;

import b.b.a.a_2;

import java.io.Serializable;

/**
 * Holds resource ids for each themed part of the feedback screen. The no-arg constructor fills
 * every field from a_2. The fields are public and mutable, so any single id can be replaced after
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
        this.feedbackAppbarBackground = a_2.feedback_appbar_background;
        this.feedbackAppbarTitle = a_2.feedback_appbar_title;
        this.feedbackAppbarCloseButton = a_2.feedback_appbar_close_button;
        this.feedbackAppbarActionButton = a_2.feedback_appbar_action_button;
        this.feedbackBackground = a_2.feedback_background;
        this.feedbackText = a_2.feedback_text;
        this.feedbackInputBackground = a_2.feedback_input_background;
        this.feedbackInputText = a_2.feedback_input_text;
        this.feedbackInputHint = a_2.feedback_input_hint;
    }
}
