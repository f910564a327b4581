/*
 * Wires a back button on the about screen to the activity's own back handling, so a tap behaves
 * the same as the system back key.
 */
package admin.callbacks;

import android.view.View;

import com.velvilix.erpdemo.activities.admin.AboutUsActivity;

public class AboutUsBackClickListener implements View.OnClickListener {
    public final AboutUsActivity aboutUsActivity;

    public AboutUsBackClickListener(AboutUsActivity aboutUsActivity) {
        this.aboutUsActivity = aboutUsActivity;
    }

    @Override
    public void onClick(View v) {
        aboutUsActivity.onBackPressed();
    }
}
