/*
 * Handles taps on the album header of VideoGalleryActivity: it resets the title to "Album", then
 * collapses the album category panel if it is visible or expands it otherwise, with the arrow icon
 * swapped to match.
 */
package app.listeners.gallery;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.VideoGalleryActivity;

public class VideoAlbumToggleClickListener implements View.OnClickListener {

    public final VideoGalleryActivity activity;

    public VideoAlbumToggleClickListener(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText.setText("Album");
        if (activity.catLayout.getVisibility() == View.VISIBLE) {
            activity.TopUp(activity.catLayout);
            activity.upButton.setImageResource(R.drawable.down);
            // Returning here keeps the expand steps below from running right after collapsing.
            return;
        }
        activity.upButton.setImageResource(R.drawable.up);
        activity.TopDown(activity.catLayout);
    }
}
