/*
 * Handles taps on the album header of GalleryActivity: it resets the title to "Album", then
 * collapses or expands the album category panel depending on whether it is currently visible, and
 * swaps the arrow icon to match.
 */
package app.listeners.gallery;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.GalleryActivity;

public class AlbumToggleClickListener implements View.OnClickListener {

    public final GalleryActivity activity;

    public AlbumToggleClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText.setText("Album");
        // The current visibility picks the direction, so repeated taps alternate between
        // collapsing and expanding.
        if (activity.catLayout.getVisibility() == View.VISIBLE) {
            activity.TopUp(activity.catLayout);
            activity.upButton.setImageResource(R.drawable.down);
        } else {
            activity.upButton.setImageResource(R.drawable.up);
            activity.TopDown(activity.catLayout);
        }
    }
}
