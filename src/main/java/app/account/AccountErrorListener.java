package app.account;

import a.w.y;

import app.erp.support.DismissDialogListener;

public class AccountErrorListener implements b.a.b.p.a_2 {
    public final AccountDetailsFragment fragment;

    public AccountErrorListener(AccountDetailsFragment accountDetailsFragment){
        this.fragment = accountDetailsFragment;

    }

    @Override
    public void a(b.a.b.t error) {
        // Network errors are shown in a non-cancellable "Error!" dialog. It can only be closed
        // with the OK button, which dismisses it.
        a.b.k.m.a_2 builder = new a.b.k.m.a_2(fragment.context);

        builder.a_4.f = "Error!";
        builder.a_4.h = y.a(error);
        builder.a_4.r = false;
        builder.a_4.i = "OK";
        builder.a_4.k = new DismissDialogListener();

        builder.b();

    }
}
