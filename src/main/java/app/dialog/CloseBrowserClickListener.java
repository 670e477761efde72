/*
 * Click handler that finishes the BrowserActivity it was built with. Android then returns to the
 * screen beneath it in the task.
 */
package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.BrowserActivity;

public class CloseBrowserClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public CloseBrowserClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
