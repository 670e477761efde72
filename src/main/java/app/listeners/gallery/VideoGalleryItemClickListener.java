/*
 * Selects an album when an album cell is tapped in VideoGalleryActivity. The album is read from
 * AppState.imageAlbums; its id goes into AppState.selectedFolder, the album panel collapses, the
 * title shows the album name with its count, and the video grid is rebuilt.
 */
package app.listeners.gallery;

import android.view.View;

import app.gallery.photo.GalleryAdapter;
import app.media.AppState;
import app.text.StringUtils;
import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.VideoGalleryActivity;

public class VideoGalleryItemClickListener implements GalleryAdapter.OnGalleryItemClickListener {

    public final VideoGalleryActivity activity;

    public VideoGalleryItemClickListener(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must index AppState.imageAlbums; a stale or out-of-range value throws here, before
        // the try block.
        AppState.selectedFolder = AppState.imageAlbums.get(position).id;
        this.activity.catLayout.setVisibility(View.GONE);
        this.activity.upButton.setImageResource(R.drawable.down);
        // The title joins name and count in parentheses, for example Holiday(7).
        this.activity.titleText.setText(StringUtils.newBuilder("").append(AppState.imageAlbums.get(position).name).append("(").append(AppState.imageAlbums.get(position).count).append(")").toString());
        try {
            // Exceptions from initVideoGrid are caught and ignored, so the state set above is
            // kept.
            this.activity.initVideoGrid();
        } catch (Exception e) {
        }
    }
}
