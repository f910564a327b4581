/*
 * Shows a string resource as justified HTML in a WebView. The text's newlines become <br/> tags,
 * it is wrapped in a body styled text-align:justify, and it is loaded with no base URL.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.velvilix.erpdemo.R;

public class AboutElekhaFragment extends Fragment {
    public WebView webView;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about_elekha, container, false);

        webView = rootView.findViewById(R.id.webViewElekha);

        String s = getResources().getString(R.string.aboutElekha);

        webView.getSettings().setDefaultFontSize(14);
        // The pattern "\\n" is a regex newline, so each line break in the resource becomes an HTML
        // break; without it the WebView would collapse the breaks into spaces.
        webView.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:justify\"> %s </body></html>", s.replaceAll("\\n", "<br/>")), "text/html", "utf-8", null);

        return rootView;
    }
}
