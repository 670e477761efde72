/*
 * Closes the floating action menu of an AllVideoShowActivity and then finishes that activity. Both
 * happen in one click, and the menu is closed first.
 */
package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllVideoShowActivity;

public class CloseAllVideosClickListener implements View.OnClickListener {
    public final AllVideoShowActivity activity;

    public CloseAllVideosClickListener(AllVideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fabMenu.close(true);
        activity.finish();
    }
}
