/*
 * Runs an image picker whose data lives in static AppState fields rather than in the activity.
 * onCreate finds the views and starts a banner ad. It then calls initFolders, which fills
 * AppState.imageAlbums, makes the first album AppState.selectedFolder and calls initImageGrid to
 * load that folder's images into AppState.mediaList for the grid. After a grid item click, the
 * hide button is restyled and relabelled from the size of AppState.selectedPaths. Pressing hide
 * with a selection goes through showAdThenFinish, which hides the selected files through AppState
 * and returns RESULT_OK, after the interstitial closes if one is loaded.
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

import app.listeners.gallery.AlbumToggleClickListener;
import app.listeners.gallery.GalleryFolderPickListener;
import app.listeners.gallery.GalleryItemClickListener;
import app.gallery.photo.GalleryAdapter;
import app.gallery.photo.PhotoAdapter;
import app.gallery.folder.FileListAdapter;
import app.media.AppState;

import app.text.StringUtils;

import callerid.privacy.android.apps.calc.thevault.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 * Photo picker screen. It shows a list of image folders on top and a three-column grid of the
 * current folder's images below. The hide button acts on AppState.selectedPaths.
 */
public class GalleryActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView emptyText;
    public GalleryAdapter folderAdapter;
    public PhotoAdapter galleryAdapter;
    public Button hideButton;
    public RecyclerView mainRecycler;
    /**
     * Created in initFolders only when at least one album exists, and handed to folderAdapter to
     * handle folder row taps.
     */
    public GalleryAdapter.OnGalleryItemClickListener folderClickListener;
    public ImageView backButton, upButton;
    public RelativeLayout catLayout, folderOpenLayout, folderSelectLayout;
    /**
     * Set to this activity in onCreate before initFolders runs; the loaders and adapters take it
     * as their Context.
     */
    public Context context;
    /**
     * Replaced by a new adapter each time the folder-select row is clicked.
     */
    public FileListAdapter folderListAdapter = null;
    public RecyclerView folderRecycler;
    public RecyclerView subRecycler;
    public TextView titleText, nameText;

    /**
     * Fills AppState with the device's image folders and opens the first one. Load failures are
     * swallowed, so AppState.imageAlbums and selectedFolder keep their previous values.
     */
    public final void initFolders() {
        try {
            // AppState fields are static, so this overwrites whatever album list was stored there
            // before, including one left by another screen.
            AppState.imageAlbums = AppState.getImageAlbums(this.context);
        } catch (Exception ignored) {
        }
        try {
            // On an empty list get(0) throws and is ignored, so selectedFolder stays unchanged.
            AppState.selectedFolder = AppState.imageAlbums.get(0).id;
        } catch (Exception ignored) {
        }
        if (AppState.imageAlbums.size() > 0) {
            // The "no images" text is hidden only when at least one folder exists.
            this.emptyText.setVisibility(View.GONE);
            folderClickListener = new GalleryItemClickListener(this);
            // The title is the album name followed by its count in parentheses, with no space; for
            // example, an album named Camera holding 12 items shows Camera(12).
            StringBuilder sb = StringUtils.newBuilder("");
            sb.append(AppState.imageAlbums.get(0).name);
            sb.append("(");
            sb.append(AppState.imageAlbums.get(0).count);
            sb.append(")");
            this.titleText.setText(sb.toString());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
            this.mainRecycler.setLayoutManager(linearLayoutManager);
            // Folder rows go into mainRecycler as a vertical list, and a tapped row is passed to
            // folderClickListener.
            folderAdapter = new GalleryAdapter(this.context, AppState.imageAlbums, folderClickListener);
            this.mainRecycler.setAdapter(folderAdapter);
            try {
                // The grid reads the selectedFolder set above, so it has to be built after it.
                initImageGrid();
            } catch (Exception ignored) {
            }
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered at the end of onCreate; any other id falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.relative_Folder_select:
                this.folderOpenLayout.setVisibility(View.VISIBLE);
                // Shows folderOpenLayout and fills folderRecycler with the list of hide folders
                // built below.
                String basePath = StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/");
                File dir = new File(StringUtils.concat(basePath, "/VideoHide/"));
                // A "Create Folder" entry followed by every existing hide folder
                final ArrayList<String> directory = new ArrayList<>();
                GalleryFolderPickListener galleryFolderPickListener = new GalleryFolderPickListener(this, basePath, directory);
                directory.add("Create Folder");
                // File.listFiles returns null when the directory is missing or cannot be read; the
                // loop guard then leaves Create Folder as the only entry.
                File[] listFiles = new File(dir.getAbsolutePath()).listFiles();
                for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                    directory.add(listFiles[i].getAbsolutePath());
                }
                folderListAdapter = new FileListAdapter(this, directory, galleryFolderPickListener);
                folderRecycler.setLayoutManager(new LinearLayoutManager(this));
                folderRecycler.setAdapter(folderListAdapter);
                return;
            case R.id.relative_hide:
                // With nothing selected, the button only switches back to the bg_hide style and
                // the screen stays open.
                if (AppState.selectedPaths.size() > 0) {
                    hideButton.setBackgroundResource(R.drawable.bg_show);
                    showAdThenFinish();
                    return;
                }
                hideButton.setBackgroundResource(R.drawable.bg_hide);
                return;
            case R.id.img_back:
                // The back arrow closes catLayout first and resets upButton to the down icon.
                // Unlike onBackPressed, it skips the folderOpenLayout check and finishes directly.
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
        // context must be set before initFolders runs, because the album and image loaders and the
        // adapters read it.
        context = this;
        final RelativeLayout linAdmob = findViewById(R.id.rel_adaptive_view);
        final AdView mAdView = new com.google.android.gms.ads.AdView(this);
        final AdRequest adRequest = StringUtils.createAdRequest(mAdView, AppState.firstSpareAdUnitId, linAdmob, mAdView, "YOUR_TEST_DEVICE_ID");
        DisplayMetrics metrics = StringUtils.getMetrics(getWindowManager().getDefaultDisplay());
        // The adaptive banner width is the screen width in dp, widthPixels divided by density; for
        // example, 1080 px at density 3.0 gives 360.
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
        // Taps on the title go to AlbumToggleClickListener, which receives this activity.
        this.titleText.setOnClickListener(new AlbumToggleClickListener(this));
        try {
            // Exceptions from folder loading are swallowed here, so the click listeners below are
            // still attached even when loading fails.
            initFolders();
        } catch (Exception ignore) {
        }
        backButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        folderSelectLayout.setOnClickListener(this);
    }


    /**
     * Each of these four helpers starts a slide animation and sets the final visibility at once:
     * BottomDown and TopDown show the view, and BottomUp and TopUp hide it.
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
     * Files are hidden and RESULT_OK is returned in onAdClosed when a loaded interstitial is
     * shown. Otherwise this happens right away at the end of the method.
     */
    public void showAdThenFinish() {
        if (AppState.mainInterstitialAd != null && AppState.mainInterstitialAd.isLoaded()) {
            AppState.mainInterstitialAd.show();
            // The listener is attached after show(). Of its callbacks only onAdClosed acts; the
            // others have empty bodies.
            AppState.mainInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    AppState.hideSelectedFiles(GalleryActivity.this);
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });
            return;
        }
        // Reached when there is no interstitial or it has not finished loading, so the user sees
        // no ad.
        AppState.hideSelectedFiles(this);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Loads AppState.mediaList for AppState.selectedFolder and shows it in the grid. If loading
     * throws, the previous mediaList is shown.
     */
    public final void initImageGrid() {
        try {
            AppState.mediaList = AppState.findImages(AppState.selectedFolder, this.context);
        } catch (Exception ignored) {
        }
        // The listener only reads the selection count; for example, two selected paths give the
        // bg_show style and the label "  Hide (2)", while zero resets it to "  Hide (0)".
        PhotoAdapter.OnPhotoClickListener photoClickListener = new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(View view) {
                if (AppState.selectedPaths.size() > 0) {
                    hideButton.setBackgroundResource(R.drawable.bg_show);
                    hideButton.setText(StringUtils.newBuilder("  Hide (").append(AppState.selectedPaths.size()).append(")").toString());
                    return;
                }
                hideButton.setBackgroundResource(R.drawable.bg_hide);
                hideButton.setText("  Hide (0)");
            }
        };
        // A new adapter is built on every call and replaces the previous one in subRecycler.
        galleryAdapter = new PhotoAdapter(this.context, AppState.mediaList, photoClickListener);
        // Three columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        this.subRecycler.setLayoutManager(staggeredGridLayoutManager);
        this.subRecycler.setAdapter(galleryAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back closes overlays one level at a time: catLayout first (resetting upButton to the
        // down icon), then folderOpenLayout. The screen finishes only when neither is visible.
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
