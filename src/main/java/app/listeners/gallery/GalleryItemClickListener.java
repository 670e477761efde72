/*
 * Selects an image album when an album cell is tapped in GalleryActivity. It stores the album's id
 * in AppState.selectedFolder, collapses the album panel, titles the screen with the album name and
 * item count, then rebuilds the image grid.
 */
package app.listeners.gallery;

import android.view.View;

import app.gallery.photo.GalleryAdapter;
import app.media.AppState;
import app.text.StringUtils;
import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.GalleryActivity;

public class GalleryItemClickListener implements GalleryAdapter.OnGalleryItemClickListener {

    public final GalleryActivity activity;

    public GalleryItemClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must index AppState.imageAlbums; an out-of-range value throws here, outside the try
        // block.
        AppState.selectedFolder = AppState.imageAlbums.get(position).id;
        activity.catLayout.setVisibility(View.GONE);
        activity.upButton.setImageResource(R.drawable.down);
        // The title is the name followed by the count in parentheses, for example Camera(12).
        activity.titleText.setText(StringUtils.newBuilder("").append(AppState.imageAlbums.get(position).name).append("(").append(AppState.imageAlbums.get(position).count).append(")").toString());
        try {
            // Any exception from initImageGrid is caught and dropped, so the panel and title
            // changes above remain.
            activity.initImageGrid();
        } catch (Exception e) {
        }
    }
}
