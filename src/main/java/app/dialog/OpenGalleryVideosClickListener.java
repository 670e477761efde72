/*
 * Click handler for AllVideoShowActivity that closes its fabMenu and switches the activity's
 * viewMode to "gallery". It then calls openVideo(0).
 */
package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllVideoShowActivity;

public class OpenGalleryVideosClickListener implements View.OnClickListener {
    public final AllVideoShowActivity activity;

    public OpenGalleryVideosClickListener(AllVideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fabMenu.close(true);
        // viewMode is changed before openVideo(0), so that call already runs with the new mode.
        activity.viewMode = "gallery";
        activity.openVideo(0);
    }
}
