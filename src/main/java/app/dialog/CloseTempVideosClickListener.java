/*
 * Click handler for AllTempVideoShowActivity that closes its actionMenu and then finishes the
 * activity. The order is menu first, then activity.
 */
package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllTempVideoShowActivity;

public class CloseTempVideosClickListener implements View.OnClickListener {
    public final AllTempVideoShowActivity activity;

    public CloseTempVideosClickListener(AllTempVideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionMenu.close(true);
        activity.finish();
    }
}
