/*
 * Click handler for ShowFolderImageActivity that closes its fabMenu and then calls
 * dispatchTakePictureIntent().
 */
package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ShowFolderImageActivity;

public class RefreshFolderImagesClickListener implements View.OnClickListener {
    public final ShowFolderImageActivity activity;

    public RefreshFolderImagesClickListener(ShowFolderImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closing comes first so the menu is shut before the picture action begins.
        activity.fabMenu.close(true);
        activity.dispatchTakePictureIntent();
    }
}
