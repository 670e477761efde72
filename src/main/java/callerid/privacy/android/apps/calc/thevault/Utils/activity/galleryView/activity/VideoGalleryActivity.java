/*
 * Runs a video picker that mirrors the image picker. onCreate finds the views and starts a banner
 * ad, then loadVideoFolders stores the device's video albums in the static AppState.imageAlbums
 * field and makes the first one AppState.selectedFolder. It then calls initVideoGrid to load that
 * folder's videos into AppState.mediaList for a three-column grid. After a grid item click, the
 * hide button is restyled and relabelled from the size of AppState.selectedPaths. Pressing hide
 * with a selection only sets RESULT_OK and finishes; this class itself calls no hide routine and
 * shows no interstitial.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listeners.gallery.VideoAlbumToggleClickListener;
import app.listeners.gallery.VideoGalleryFolderPickListener;
import app.listeners.gallery.VideoGalleryItemClickListener;
import app.gallery.photo.GalleryAdapter;
import app.gallery.photo.PhotoAdapter;
import app.gallery.folder.FileListAdapter;
import app.media.AppState;

import app.text.StringUtils;

import callerid.privacy.android.apps.calc.thevault.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 * Keeps only view references and adapters; album and media data live in static AppState fields,
 * which the image picker also writes.
 */
public class VideoGalleryActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView emptyText;
    public GalleryAdapter folderAdapter;
    public Button hideButton;
    public RecyclerView mainRecycler;
    public GalleryAdapter.OnGalleryItemClickListener folderClickListener;

    public ImageView backButton, upButton;

    public RelativeLayout catLayout, folderOpenLayout, folderSelectLayout;
    /**
     * Set in onCreate before loadVideoFolders, which passes it to the loaders and adapters.
     */
    public Context context;
    public FileListAdapter folderListAdapter = null;
    public RecyclerView folderRecycler;
    /**
     * Replaced by a new PhotoAdapter on each initVideoGrid call.
     */
    public PhotoAdapter videoAdapter;
    public RecyclerView subRecycler;
    public TextView titleText, nameText;

    /**
     * Loads the device's video folders into AppState and opens the first one. Load failures are
     * swallowed, so AppState.imageAlbums and selectedFolder keep their previous values.
     */
    public final void loadVideoFolders() {
        try {
            // Video albums are stored in the same imageAlbums field the image picker uses,
            // overwriting anything stored there before.
            AppState.imageAlbums = AppState.getVideoAlbums(this.context);
        } catch (Exception ignored) {
        }
        try {
            // An empty list makes get(0) throw; the exception is ignored and selectedFolder stays
            // as it was.
            AppState.selectedFolder = AppState.imageAlbums.get(0).id;
        } catch (Exception ignored) {
        }
        if (AppState.imageAlbums.size() > 0) {
            this.emptyText.setVisibility(View.GONE);
            // Folder row taps go to VideoGalleryItemClickListener, which receives this activity.
            folderClickListener = new VideoGalleryItemClickListener(this);
            // The title is the folder name followed by its count in parentheses, with no space;
            // for example, a folder named Camera with 7 videos shows Camera(7).
            StringBuilder sb = StringUtils.newBuilder("");
            sb.append(AppState.imageAlbums.get(0).name);
            sb.append("(");
            sb.append(AppState.imageAlbums.get(0).count);
            sb.append(")");
            this.titleText.setText(sb.toString());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
            this.mainRecycler.setLayoutManager(linearLayoutManager);
            folderAdapter = new GalleryAdapter(this.context, AppState.imageAlbums, folderClickListener);
            this.mainRecycler.setAdapter(folderAdapter);
            try {
                // This must follow the selectedFolder assignment, because the grid loads videos for
                // that folder.
                initVideoGrid();
            } catch (Exception ignored) {
            }
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows folderOpenLayout and fills folderRecycler with a Create Folder entry followed
            // by the absolute paths of the existing hide folders.
            case R.id.relative_Folder_select:
                this.folderOpenLayout.setVisibility(View.VISIBLE);
                String basePath = StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/");
                File dir = new File(StringUtils.concat(basePath, "/VideoHide/"));
                // A "Create Folder" entry followed by every existing hide folder
                final ArrayList<String> directory = new ArrayList<>();
                VideoGalleryFolderPickListener galleryFolderPickListener = new VideoGalleryFolderPickListener(this, basePath, directory);
                directory.add("Create Folder");
                // File.listFiles returns null when the directory is missing or cannot be read, so
                // the loop guard leaves Create Folder as the only entry.
                File[] listFiles = new File(dir.getAbsolutePath()).listFiles();
                for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                    directory.add(listFiles[i].getAbsolutePath());
                }
                folderListAdapter = new FileListAdapter(this, directory, galleryFolderPickListener);
                folderRecycler.setLayoutManager(new LinearLayoutManager(this));
                folderRecycler.setAdapter(folderListAdapter);
                return;
            case R.id.relative_hide:
                // With a selection, the screen returns RESULT_OK and closes at once. With none,
                // the button only switches back to the bg_hide style.
                if (AppState.selectedPaths.size() > 0) {
                    hideButton.setBackgroundResource(R.drawable.bg_show);
                    setResult(Activity.RESULT_OK);
                    finish();
                    return;
                } else {
                    hideButton.setBackgroundResource(R.drawable.bg_hide);
                    return;
                }
            case R.id.img_back:
                // The back arrow closes catLayout and resets upButton to the down icon if it is
                // open. Otherwise it finishes, without the folderOpenLayout check that
                // onBackPressed makes.
                if (this.catLayout.getVisibility() == View.VISIBLE) {
                    catLayout.setVisibility(View.GONE);
                    upButton.setImageResource(R.drawable.down);
                    return;
                }
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_custome_gallery);
        // context must be set before loadVideoFolders runs, because the loaders and adapters read
        // it.
        context = this;
        final RelativeLayout linAdmob = findViewById(R.id.rel_adaptive_view);
        final AdView mAdView = new com.google.android.gms.ads.AdView(this);
        final AdRequest adRequest = StringUtils.createAdRequest(mAdView, AppState.firstSpareAdUnitId, linAdmob, mAdView, "YOUR_TEST_DEVICE_ID");
        DisplayMetrics metrics = StringUtils.getMetrics(getWindowManager().getDefaultDisplay());
        // The banner width is the screen width in dp; for example, 720 px at density 2.0 gives
        // 360.
        mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
        mAdView.loadAd(adRequest);
        this.emptyText = findViewById(R.id.txt_no_imageSelect);
        this.titleText = findViewById(R.id.txt_app_name);
        this.nameText = findViewById(R.id.txt_name);
        this.hideButton = findViewById(R.id.relative_hide);
        this.catLayout = findViewById(R.id.rel_cat);
        this.backButton = findViewById(R.id.img_back);
        this.upButton = findViewById(R.id.img_up);
        this.folderOpenLayout = findViewById(R.id.relative_folder_open);
        this.folderSelectLayout = findViewById(R.id.relative_Folder_select);
        this.mainRecycler = findViewById(R.id.recyclerview_main);
        this.subRecycler = findViewById(R.id.recyclerview_sub);
        this.folderRecycler = findViewById(R.id.recyclerview_main_folder);
        this.titleText.setOnClickListener(new VideoAlbumToggleClickListener(this));
        try {
            // Loading errors are swallowed so the listeners below are still attached.
            loadVideoFolders();
        } catch (Exception ignore) {
        }

        backButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        folderSelectLayout.setOnClickListener(this);
    }

    /**
     * These four helpers start a slide animation and set the visibility at once: BottomDown and
     * TopDown show the view, and BottomUp and TopUp hide it.
     */
    public void BottomDown(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up));
        view.setVisibility(View.VISIBLE);
    }

    public void BottomUp(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down));
        view.setVisibility(View.GONE);
    }

    public void TopDown(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.top_down));
        view.setVisibility(View.VISIBLE);
    }

    public void TopUp(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.top_up));
        view.setVisibility(View.GONE);
    }

    /**
     * Loads AppState.mediaList with the videos of AppState.selectedFolder. If findVideos throws,
     * the previous mediaList stays and is shown. A new adapter replaces the old one on every call.
     */
    public final void initVideoGrid() {
        try {
            AppState.mediaList = AppState.findVideos(AppState.selectedFolder, this.context);
        } catch (Exception ignored) {
        }
        // The click handler only reads AppState.selectedPaths; for example, three selected paths
        // give the bg_show style and "  Hide (3)", and an empty selection restores bg_hide and "
        // Hide (0)".
        PhotoAdapter.OnPhotoClickListener photoClickListener = new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(View view) {
                if (AppState.selectedPaths.size() > 0) {
                    hideButton.setBackgroundResource(R.drawable.bg_show);
                    hideButton.setText(StringUtils.newBuilder("  Hide (").append(AppState.selectedPaths.size()).append(")")
                            .toString());
                    return;
                }
                hideButton.setBackgroundResource(R.drawable.bg_hide);
                hideButton.setText("  Hide (0)");
            }
        };
        videoAdapter = new PhotoAdapter(this.context, AppState.mediaList, photoClickListener);
        // Three vertical columns, the same grid layout the image picker uses.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        this.subRecycler.setLayoutManager(staggeredGridLayoutManager);
        this.subRecycler.setAdapter(videoAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back closes catLayout first, then folderOpenLayout, and finishes the screen only when
        // neither is visible.
        if (this.catLayout.getVisibility() == View.VISIBLE) {
            catLayout.setVisibility(View.GONE);
            upButton.setImageResource(R.drawable.down);
        } else if (this.folderOpenLayout.getVisibility() == View.VISIBLE) {
            folderOpenLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}
