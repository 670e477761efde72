package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CloseFolderImagesClickListener;
import app.dialog.OpenGalleryClickListener;
import app.dialog.RefreshFolderImagesClickListener;
import app.gallery.folder.MediaAdapter;
import app.hidden.HiddenMediaFragment;
import app.media.AppState;

import callerid.privacy.android.apps.calc.thevault.R;

import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.util.ArrayList;

/**
 * The hidden items of one folder (AppState.folderPath) in a grid. The gallery (request 7899) and
 * the camera hide new files into this folder; a tap opens the full-screen viewer.
 */
public class ShowFolderImageActivity extends AppCompatActivity {
    public FloatingActionMenu fabMenu;
    public Activity activity;
    public static MediaAdapter galleryAdapter;
    public RecyclerView recyclerView;
    public File photoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_folder_image);
        activity = this;
        ((TextView) findViewById(R.id.txt_title)).setText(new File(AppState.folderPath).getName());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        fabMenu = findViewById(R.id.fabMenu);
        findViewById(R.id.fab_gallery).setOnClickListener(new OpenGalleryClickListener(this));
        findViewById(R.id.fab_camera).setOnClickListener(new RefreshFolderImagesClickListener(this));
        findViewById(R.id.fab_close).setOnClickListener(new CloseFolderImagesClickListener(this));
    }

    /**
     * Reloads the grid on every return: after onActivityResult, and after the viewer moved,
     * unhid or deleted files.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The gallery and the camera hide into AppState.folderName, so it names this folder
        // again (the viewer's move changes it).
        AppState.folderName = new File(AppState.folderPath).getName();
        AppState.folderMediaItems = new ArrayList<>();
        File[] files = new File(AppState.folderPath).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            AppState.folderMediaItems.add(HiddenMediaFragment.loadMediaItem(files[i], getFilesDir()));
        }
        galleryAdapter = new MediaAdapter(this, AppState.folderMediaItems, new MediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                AppState.sourceActivity = "ShowFolderImageActivity";
                AppState.mediaItems = AppState.folderMediaItems;
                startActivity(new Intent(activity, FullScreenImageActivity.class).putExtra("Position", position));
            }
        });
        recyclerView.setAdapter(galleryAdapter);
        findViewById(R.id.txt_empty).setVisibility(AppState.folderMediaItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void dispatchTakePictureIntent() {
        photoFile = takePicture(this, 1);
    }

    /**
     * Starts the camera for a photo written to a new file in this app's external files folder,
     * shared through the FileProvider, and returns that file.
     */
    public static File takePicture(Activity activity, int requestCode) {
        File file = new File(activity.getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
        activity.startActivityForResult(intent, requestCode);
        return file;
    }

    /**
     * 7899: GalleryActivity has already hidden its picks into this folder. The camera's photo is
     * hidden here. onResume, which follows, reloads the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AppState.selectedPaths.add(photoFile.getAbsolutePath());
            AppState.folderName = new File(AppState.folderPath).getName();
            AppState.hideSelectedFiles(this);
        }
    }
}
