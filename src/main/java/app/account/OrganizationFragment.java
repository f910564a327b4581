/*
 * Shows the organization description string as justified HTML in a WebView: newlines become <br/>
 * tags, the text is wrapped in a justified body, and it is loaded with no base URL.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.velvilix.erpdemo.R;

public class OrganizationFragment extends Fragment {
    public WebView webView;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about_organization, container, false);

        webView = rootView.findViewById(R.id.webViewOrganization);

        String s = getResources().getString(R.string.organizationDescription);

        webView.getSettings().setDefaultFontSize(14);
        // The regex "\\n" matches each newline, so line breaks in the resource survive as HTML
        // breaks instead of collapsing into spaces.
        webView.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:justify\"> %s </body></html>", s.replaceAll("\\n", "<br/>")), "text/html", "utf-8", null);

        return rootView;
    }
}
