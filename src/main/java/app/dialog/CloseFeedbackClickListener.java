/*
 * Click handler that finishes the FeedBackActivity it was given. Nothing is sent or saved before
 * the activity closes.
 */
package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.FeedBackActivity;

public class CloseFeedbackClickListener implements View.OnClickListener {
    public final FeedBackActivity activity;

    public CloseFeedbackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
