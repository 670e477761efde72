package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CloseTempVideosClickListener;
import app.dialog.OpenVideoGalleryClickListener;
import app.dialog.RefreshTempVideosClickListener;
import app.gallery.folder.MediaAdapter;
import app.hidden.HiddenMediaFragment;
import app.media.AppState;
import app.text.StringUtils;

import callerid.privacy.android.apps.calc.thevault.R;

import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.util.ArrayList;

/**
 * The recycle bin: what the viewer moved into Recyclerbin. A tap opens the viewer, where the item
 * can be unhidden or deleted for good. The picker (request 7899) and the camera hide new files.
 */
public class AllTempVideoShowActivity extends AppCompatActivity {
    public FloatingActionMenu actionMenu;
    public Activity activity;
    public static MediaAdapter adapter;
    public RecyclerView recyclerView;
    public File photoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_temp_video_show);
        activity = this;
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        actionMenu = findViewById(R.id.fabMenu);
        findViewById(R.id.fab_gallery).setOnClickListener(new OpenVideoGalleryClickListener(this));
        findViewById(R.id.fab_camera).setOnClickListener(new RefreshTempVideosClickListener(this));
        findViewById(R.id.fab_close).setOnClickListener(new CloseTempVideosClickListener(this));
    }

    /**
     * Reloads the list on every return: after onActivityResult, and after the viewer changed files.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppState.tempItems = new ArrayList<>();
        File dir = new File(StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/") + "/Recyclerbin/");
        // The viewer creates Recyclerbin on its first move; until then it is made here.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            AppState.tempItems.add(HiddenMediaFragment.loadMediaItem(files[i], getFilesDir()));
        }
        adapter = new MediaAdapter(this, AppState.tempItems, new MediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                AppState.sourceActivity = "AllTempVideoshowActivity";
                AppState.mediaItems = AppState.tempItems;
                startActivity(new Intent(activity, FullScreenImageActivity.class).putExtra("Position", position));
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.txt_empty).setVisibility(AppState.tempItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void dispatchTakePicture() {
        photoFile = ShowFolderImageActivity.takePicture(this, 1);
    }

    /**
     * 7899: the video picker returns its picks in AppState.selectedPaths; 1: the camera's photo.
     * Both are hidden; onResume, which follows, reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            AppState.selectedPaths.add(photoFile.getAbsolutePath());
        }
        AppState.hideSelectedFiles(this);
    }
}
