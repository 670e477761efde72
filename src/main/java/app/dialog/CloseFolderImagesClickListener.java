/*
 * Click handler for ShowFolderImageActivity that closes the activity's fabMenu and then calls
 * finish(). Closing the menu comes first, in the same click.
 */
package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ShowFolderImageActivity;

public class CloseFolderImagesClickListener implements View.OnClickListener {
    public final ShowFolderImageActivity activity;

    public CloseFolderImagesClickListener(ShowFolderImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fabMenu.close(true);
        activity.finish();
    }
}
