package app.account;

import a.w.y;

/**
 * Shared failure handler for the account requests; it closes the progress dialog so the screen
 * does not stay blocked.
 */
public class AccountErrorListener implements b.a.b.p.a_2 {
    public final ClientFragment fragment;

    public AccountErrorListener(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.a.b.t error) {
        error.printStackTrace();
        fragment.progressDialog.dismiss();
        y.b(fragment.context);
    }
}
