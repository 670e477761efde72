/*
 * Click handler for AllTempVideoShowActivity that closes the activity's actionMenu. It then
 * launches VideoGalleryActivity for a result.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllTempVideoShowActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.VideoGalleryActivity;

public class OpenVideoGalleryClickListener implements View.OnClickListener {
    public final AllTempVideoShowActivity activity;

    public OpenVideoGalleryClickListener(AllTempVideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionMenu.close(true);
        // The context comes from activity.activity; the result is delivered back with request code
        // 7899.
        activity.startActivityForResult(new Intent(activity.activity, VideoGalleryActivity.class), 7899);
    }
}
