/*
 * Lists hidden videos in a three-column grid and hides new ones. onResume rebuilds
 * AppState.videoItems by walking the folders under the VideoHide root, then gives that same list
 * to the adapter and, on a tap, to the full-screen viewer through AppState.mediaItems. New videos
 * come back through onActivityResult, either from the picker or from the system recorder. It puts
 * their paths in AppState.selectedPaths and calls AppState.hideSelectedFiles, and the onResume
 * that follows shows the result.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CloseAllVideosClickListener;
import app.dialog.OpenGalleryVideosClickListener;
import app.dialog.RefreshAllVideosClickListener;
import app.gallery.folder.MediaAdapter;
import app.hidden.HiddenMediaFragment;
import app.media.AppState;
import app.text.StringUtils;

import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.VideoGalleryActivity;

import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.util.ArrayList;

/**
 * Every hidden video (".swf") of every folder under the VideoHide root. The gallery (request
 * 7899) and the recorder bring in new videos, which are hidden here.
 */
public class AllVideoShowActivity extends AppCompatActivity {
    public FloatingActionMenu fabMenu;
    /**
     * Static and public; each onResume replaces it with a new adapter over a new list.
     */
    public static MediaAdapter videoAdapter;
    /**
     * Empty means a tap opens the viewer; "gallery" makes the next openVideo start the picker
     * instead, and openVideo resets it so the picker opens only once.
     */
    public String viewMode = "";
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video_show);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        fabMenu = findViewById(R.id.fabMenu);
        findViewById(R.id.fab_gallery).setOnClickListener(new OpenGalleryVideosClickListener(this));
        findViewById(R.id.fab_camera).setOnClickListener(new RefreshAllVideosClickListener(this));
        findViewById(R.id.fab_close).setOnClickListener(new CloseAllVideosClickListener(this));
    }

    /**
     * Reloads the list on every return: after onActivityResult, and after the viewer changed files.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new list rather than clear(), so a list given to the viewer earlier through
        // AppState.mediaItems is not changed.
        AppState.videoItems = new ArrayList<>();
        File[] folders = new File(StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/") + "/VideoHide/").listFiles();
        // listFiles returns null when the root is missing or can't be read, and the null checks
        // turn that into an empty grid. Only one level is read: plain files directly under
        // VideoHide return null from listFiles and are skipped, and deeper subfolders are not
        // entered.
        for (int i = 0; folders != null && i < folders.length; i++) {
            File[] files = folders[i].listFiles();
            for (int k = 0; files != null && k < files.length; k++) {
                // Only names ending in ".swf" count, e.g. "clip.swf" is listed and "photo.jpg" in
                // the same folder is not.
                if (files[k].getName().endsWith(".swf")) {
                    AppState.videoItems.add(HiddenMediaFragment.loadMediaItem(files[k], getFilesDir()));
                }
            }
        }
        videoAdapter = new MediaAdapter(this, AppState.videoItems, new MediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                openVideo(position);
            }
        });
        recyclerView.setAdapter(videoAdapter);
        findViewById(R.id.txt_empty).setVisibility(AppState.videoItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * In "gallery" mode (set by the gallery button) the video picker opens once; otherwise the
     * viewer opens at position over AppState.videoItems.
     */
    public void openVideo(int position) {
        if ("gallery".equals(viewMode)) {
            viewMode = "";
            startActivityForResult(new Intent(this, VideoGalleryActivity.class), 7899);
        } else {
            // The viewer reads its source name and item list from AppState, so both are set before
            // it starts; Position indexes the list built by the last onResume.
            AppState.sourceActivity = "AllVideoshowActivity";
            AppState.mediaItems = AppState.videoItems;
            startActivity(new Intent(this, FullScreenImageActivity.class).putExtra("Position", position));
        }
    }

    public void recordVideo() {
        // Request code 2 marks the recorder's result in onActivityResult.
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 2);
    }

    /**
     * 7899: the video picker only returns its picks in AppState.selectedPaths. 2: the recorded
     * video, a file: Uri or a media store row. Both are hidden; onResume, which follows, reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 7899 skips this block, since the picker has already put its paths in
        // AppState.selectedPaths.
        if (requestCode == 2) {
            Uri uri = data.getData();
            // A file: Uri already holds the path. For any other scheme the content resolver is
            // queried, and the _data column of the first row gives the file path.
            if ("file".equals(uri.getScheme())) {
                AppState.selectedPaths.add(uri.getPath());
            } else {
                Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                cursor.moveToFirst();
                AppState.selectedPaths.add(cursor.getString(0));
                cursor.close();
            }
        }
        // Runs for both request codes, after any recorded path has been appended.
        AppState.hideSelectedFiles(this);
    }
}
