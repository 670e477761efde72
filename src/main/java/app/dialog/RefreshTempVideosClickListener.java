package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllTempVideoShowActivity;

/**
 * Click handler for AllTempVideoShowActivity that closes its actionMenu and then calls
 * dispatchTakePicture().
 */
public class RefreshTempVideosClickListener implements View.OnClickListener {

    public final AllTempVideoShowActivity activity;

    @Override
    public void onClick(View v) {
        // The menu closes before dispatchTakePicture is invoked.
        activity.actionMenu.close(true);
        activity.dispatchTakePicture();
    }

    public RefreshTempVideosClickListener(AllTempVideoShowActivity activity) {
        this.activity = activity;
    }
}
