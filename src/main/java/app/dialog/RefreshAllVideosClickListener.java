/*
 * Click handler for AllVideoShowActivity that closes the fabMenu and then calls the activity's
 * recordVideo().
 */
package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllVideoShowActivity;

public class RefreshAllVideosClickListener implements View.OnClickListener {
    public final AllVideoShowActivity activity;

    public RefreshAllVideosClickListener(AllVideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed before recordVideo starts.
        activity.fabMenu.close(true);
        activity.recordVideo();
    }
}
