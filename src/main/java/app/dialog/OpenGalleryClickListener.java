/*
 * Click handler for ShowFolderImageActivity that closes the activity's fabMenu and then starts
 * GalleryActivity for a result.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ShowFolderImageActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.GalleryActivity;

public class OpenGalleryClickListener implements View.OnClickListener {
    public final ShowFolderImageActivity activity;

    public OpenGalleryClickListener(ShowFolderImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fabMenu.close(true);
        // activity.activity supplies the Intent's context; the result returns to
        // ShowFolderImageActivity tagged with request code 7899.
        activity.startActivityForResult(new Intent(activity.activity, GalleryActivity.class), 7899);
    }
}
