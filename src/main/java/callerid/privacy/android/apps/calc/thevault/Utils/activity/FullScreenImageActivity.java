/*
 * Shows hidden media full screen in a ViewPager backed by AppState.mediaItems, and acts on the
 * current page: move it to another hidden folder, move it to Recyclerbin, delete it, or unhide it
 * by writing it back out through FileCipher into the public Pictures or Video folder. Listeners
 * read the page index from the static viewPager. AppState.sourceActivity picks which shared list
 * and which screen adapter each action updates. After a successful action, reloadFolders recounts
 * the hidden folders and the activity usually finishes. onCreate wires views and buttons; onResume
 * builds the pager adapter each time the screen returns.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import crypto.FileCipher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.gallery.folder.FileListAdapter;
import app.gallery.folder.FullScreenPagerAdapter;
import app.dialog.FullScreenActivityHolder;
import app.hidden.FolderListFragment;
import app.hidden.HiddenMediaFragment;
import app.model.FolderItem;
import app.model.MediaItem;
import app.media.AppState;

import app.text.StringUtils;

import callerid.privacy.android.apps.calc.thevault.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FullScreenImageActivity extends Activity {

    /**
     * Static, so the click listeners, UnhideTask and the dialog handlers all read the current page
     * index from this one pager.
     */
    public static ViewPager viewPager;
    public static FullScreenPagerAdapter imagePagerAdapter;
    /**
     * Callback handed to each new FullScreenPagerAdapter; it is rebuilt in onResume together with
     * the adapter.
     */
    public static FullScreenPagerAdapter.ImageActionListener pagerCallback;
    public LinearLayout recycleBinLayout, moveLayout, unhideLayout, deleteLayout;
    public RelativeLayout folderPanel;
    public RecyclerView folderRecycler;
    public FileListAdapter folderAdapter;
    /**
     * Entries of the hidden root as last listed by reloadFolders; it is null when that listing
     * failed.
     */
    public File[] folders;
    /**
     * Paths UnhideTask works on. The unhide button replaces it with a one-element list holding the
     * current page's path, and onPostExecute reads index 0, so it must not be empty by then.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Output file of the latest unhide step; doInBackground sets it before writing and then passes
     * it to registerMediaFile.
     */
    public File pendingFile;

    // rebuilds the folder list from the hidden storage folder
    public final void reloadFolders() {
        // A fresh list on each call, so stale entries from an earlier listing never survive.
        AppState.folderItems = new ArrayList<>();
        // The hidden root is this base string followed by /VideoHide/; the same pair is rebuilt in
        // showFolderPicker and in the dialogs.
        String baseFolder = StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/");
        File dir = new File(StringUtils.concat(baseFolder, "/VideoHide/"));
        // Creates the app's internal files directory if it is absent. The hidden root itself is
        // not created here, so listFiles below can return null, which the loop guard treats as
        // zero folders.
        File file = new File(getFilesDir().toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        this.folders = new File(dir.getAbsolutePath()).listFiles();
        for (int i = 0; this.folders != null && i < this.folders.length; i++) {
            FolderItem folderItem = new FolderItem();
            // The count is the number of direct entries, subfolders included. A null listing
            // (unreadable entry, or a plain file) counts as 0.
            File[] files = new File(this.folders[i].getAbsolutePath()).listFiles();
            if (files != null) {
                folderItem.count = files.length;
            } else {
                folderItem.count = 0;
            }
            folderItem.path = this.folders[i].getAbsolutePath();
            folderItem.name = this.folders[i].getName();
            AppState.folderItems.add(folderItem);
        }
        // The fragment's static adapter may not exist yet; the exception is swallowed so the
        // rebuilt AppState.folderItems still stands.
        try {
            FolderListFragment.adapter.updateItems(AppState.folderItems);
            FolderListFragment.adapter.notifyDataSetChanged();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_fullscreen);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FullScreenImageActivity.this.finish();
            }
        });
        // Host for the adaptive banner created below.
        RelativeLayout adContainer = findViewById(R.id.rel_adaptive_view);

        AdView adView = new AdView(this);
        AdRequest adRequest = StringUtils.createAdRequest(adView, AppState.firstSpareAdUnitId, adContainer, adView, "YOUR_TEST_DEVICE_ID");
        DisplayMetrics displayMetrics = StringUtils.getMetrics(getWindowManager().getDefaultDisplay());
        // The banner width is the screen width in dp: for example 1080 px at density 2.75 gives
        // 392.7, cast to 392.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        adView.loadAd(adRequest);
        AppState.loadMainAd(this);

        viewPager = findViewById(R.id.pager);
        recycleBinLayout = findViewById(R.id.linear_RecyclerBin);
        moveLayout = findViewById(R.id.linear_move);
        unhideLayout = findViewById(R.id.linear_unhide);
        deleteLayout = findViewById(R.id.linear_delete);
        folderPanel = findViewById(R.id.relative_folder_open);
        folderRecycler = findViewById(R.id.recyclerview_main_folder);
        // The recycle-bin button moves the file into Recyclerbin, while the delete button at the
        // end of onCreate removes it outright.
        recycleBinLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FullScreenImageActivity.this.showTempDeleteDialog();
            }
        });
        moveLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The panel is shown first; showFolderPicker then rebuilds its list from disk on
                // every open.
                FullScreenImageActivity.this.folderPanel.setVisibility(View.VISIBLE);

                FullScreenImageActivity.this.showFolderPicker();
            }
        });
        unhideLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unhide always works on the single page on screen, so the list is replaced and
                // not appended to.
                FullScreenImageActivity.this.selectedPaths = new ArrayList<>();
                FullScreenImageActivity.this.selectedPaths.add(AppState.mediaItems.get(FullScreenImageActivity.viewPager.getCurrentItem()).path);
                AlertDialog.Builder builder = new AlertDialog.Builder(FullScreenImageActivity.this);

                builder.setCancelable(true);
                builder.setMessage("Are you Sure You Want to Unhide Your Images And Videos? ");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The decrypt-and-copy work runs off the UI thread; its list and adapter
                        // updates come back through runOnUiThread and onPostExecute.
                        new UnhideTask().execute();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FullScreenImageActivity.this.showRecycleBinDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a pending reload, the adapter is rebuilt from AppState.mediaItems as it stands,
        // even if that list is empty.
        if (!AppState.reloadRequired) {
            try {
                pagerCallback = new FullScreenActivityHolder(this);
                imagePagerAdapter = new FullScreenPagerAdapter(this, AppState.mediaItems, pagerCallback);
                viewPager.setAdapter(imagePagerAdapter);
                // The launch position is applied on every resume, so returning to this screen
                // moves the pager back to the page it was opened on.
                if (getIntent().hasExtra("Position")) {
                    viewPager.setCurrentItem(getIntent().getExtras().getInt("Position"));
                }
                // The listener's callbacks are empty; page changes need no handling because every
                // action reads getCurrentItem when it runs.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // A failed setup skips the offscreen limit below.
                return;
            }
        } else {
            // The flag is consumed here. A null or empty list after a reload leaves nothing to
            // show, so the activity finishes.
            AppState.reloadRequired = false;
            if (!(AppState.mediaItems == null || AppState.mediaItems.size() <= 0)) {
                try {
                    pagerCallback = new FullScreenActivityHolder(this);
                    imagePagerAdapter = new FullScreenPagerAdapter(this, AppState.mediaItems, pagerCallback);
                    viewPager.setAdapter(imagePagerAdapter);
                    if (getIntent().hasExtra("Position")) {
                        viewPager.setCurrentItem(getIntent().getExtras().getInt("Position"));
                    }
                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                finish();
                return;
            }
        }
        try {
            // Keeps one page on each side of the current page alive in the pager.
            viewPager.setOffscreenPageLimit(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the folder panel: position 0 is the "Create Folder" row, and later rows are absolute
     * paths of entries in the hidden root. A click hides the panel, then either creates a folder
     * or moves the current page's file into the chosen one.
     */
    public final void showFolderPicker() {
        final String baseFolder = StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/");
        final File hiddenDir = new File(StringUtils.concat(baseFolder, "/VideoHide/"));
        final ArrayList<String> folderNames = new ArrayList<>();

        FileListAdapter.OnFileClickListener listener = new FileListAdapter.OnFileClickListener() {
            @Override
            public void onItemClick(List<String> fileList, View v, final int position) {
                FullScreenImageActivity.this.folderPanel.setVisibility(View.GONE);

                // Row 0 is the create entry, never a folder.
                if (position == 0) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(FullScreenImageActivity.this);
                    builder.setCancelable(true);
                    final View dialogView = FullScreenImageActivity.this.getLayoutInflater().inflate(R.layout.dialog_create_folder, null);
                    builder.setView(dialogView);
                    final TextView okText = dialogView.findViewById(R.id.txt_ok);
                    final TextView cancelText = dialogView.findViewById(R.id.txt_cancel);
                    final TextView nameField = dialogView.findViewById(R.id.edit_text);
                    final Dialog dialog = builder.create();
                    // A transparent window background lets the inflated layout's own shape show;
                    // the animation style applies when the dialog opens and closes.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    dialog.show();
                    cancelText.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    okText.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String name = nameField.getText().toString();
                            // An empty name only shows a notice and keeps the dialog open.
                            if (!name.equals("")) {
                                AppState.folderName = name;
                                // Builds base + /VideoHide/ + name + "/". For example, the name
                                // Trips gives a Trips folder under the hidden root.
                                File file = new File(StringUtils.concat(new StringBuilder().append(baseFolder).append("/VideoHide/"), AppState.folderName, "/"));
                                if (!file.exists()) {
                                    file.mkdirs();
                                    // Adds the bare name rather than an absolute path. The move
                                    // branch calls getName on the row, which returns the same name
                                    // for either form.
                                    folderNames.add(name);
                                    folderAdapter.notifyDataSetChanged();
                                    // Folder counts elsewhere are refreshed from disk after the
                                    // new folder exists.
                                    reloadFolders();
                                    dialog.dismiss();
                                    return;
                                }
                                // An existing folder is neither recreated nor added; only the
                                // notice appears.
                                Toast.makeText(FullScreenImageActivity.this, "Already Folder Selected", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(FullScreenImageActivity.this, "Please Enter Folder Name", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Turns the clicked row, whether an absolute path or a bare name, into a
                    // folder name under the hidden root.
                    AppState.folderName = new File(folderNames.get(position)).getName();
                    File folder = new File(StringUtils.concat(new StringBuilder().append(baseFolder).append("/VideoHide/"), AppState.folderName, "/"));
                    // If the folder is gone from disk, the click does nothing beyond hiding the
                    // panel.
                    if (folder.exists()) {
                        // The trailing slash is needed because moveFile joins the folder path and
                        // file name without adding a separator.
                        String destination = folder.getAbsolutePath() + "/";
                        String sourcePath = folder.getAbsolutePath() + "/";
                        // If the current item cannot be read, sourcePath keeps the folder path, and
                        // moveFile is handed that folder path as its source.
                        try {
                            sourcePath = AppState.mediaItems.get(FullScreenImageActivity.viewPager.getCurrentItem()).path;
                        } catch (Exception unused) {
                        }
                        // A path containing ".swf" is handled as a video item. For those, the
                        // destination name is taken from the file on disk. Other items use the
                        // name stored on their MediaItem.
                        if (!sourcePath.contains(".swf")) {
                            try {
                                FullScreenImageActivity.this.moveFile(sourcePath, AppState.mediaItems.get(FullScreenImageActivity.viewPager.getCurrentItem()).name, destination);
                            } catch (Exception unused) {
                            }
                        } else {
                            // Not wrapped in a try, unlike the branch above.
                            FullScreenImageActivity.this.moveFile(sourcePath, new File(sourcePath).getName(), destination);
                        }
                    }
                }
            }
        };

        folderNames.add("Create Folder");
        File[] files = new File(hiddenDir.getAbsolutePath()).listFiles();

        for (int i = 0; files != null && i < files.length; i++) {
            folderNames.add(files[i].getAbsolutePath());
        }
        folderAdapter = new FileListAdapter(this, folderNames, listener);
        folderRecycler.setLayoutManager(new LinearLayoutManager(this));
        folderRecycler.setAdapter(folderAdapter);
    }

    /**
     * Makes an unhidden file visible to other apps. A path containing ".mp4" goes into the video
     * table as video/mp4; anything else goes into the image table as image/png. For example,
     * IMG_4821.png goes to Images and IMG_17.mp4 to Video. Each step has its own try, so a failed
     * scan broadcast still lets the MediaStore insert run.
     */
    public void registerMediaFile(File file) {
        if (!file.getAbsolutePath().contains(".mp4")) {
            try {
                // Asks the media scanner to index the file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Three columns, matching the initial capacity: title, MIME type and the file path
                // in _data.
                ContentValues contentValues = new ContentValues(3);
                contentValues.put("title", file.getName());
                contentValues.put("mime_type", "image/png");
                contentValues.put("_data", file.getAbsolutePath());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ContentValues contentValues = new ContentValues(3);
                contentValues.put("title", file.getName());
                contentValues.put("mime_type", "video/mp4");
                contentValues.put("_data", file.getAbsolutePath());
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unhides the paths in selectedPaths. onPreExecute runs on the UI thread and creates the
     * Pictures and Video output folders. doInBackground writes each file through FileCipher into
     * one of those folders, deletes the hidden source and drops it from AppState.mediaItems; a
     * file that cannot be written stays hidden. onPostExecute prunes the list of the calling
     * screen, then finishes.
     */
    public class UnhideTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute, before the background work starts writing into them.
         */
        public File pictureDir, videoDir;
        public ArrayList<String> filelist = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Reset on each run so destinations from an earlier run are not carried over.
            this.filelist = new ArrayList<>();
            // Both output folders are built through StringUtils.concat and created here if they do
            // not exist.
            this.pictureDir = new File(StringUtils.concat(new StringBuilder(), "/Pictures"));
            this.videoDir = new File(StringUtils.concat(new StringBuilder(), "/Video"));
            if (!this.pictureDir.exists()) {
                this.pictureDir.mkdirs();
            }
            if (!this.videoDir.exists()) {
                this.videoDir.mkdirs();
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            ArrayList<String> paths = FullScreenImageActivity.this.selectedPaths;
            // A null or empty selection skips the loop, so nothing is written or deleted.
            if (paths != null && paths.size() > 0) {
                for (String path : FullScreenImageActivity.this.selectedPaths) {
                    File file;
                    if (!path.contains(".swf")) {
                        // The random suffix starts at 0 to 9999 and steps up past names already
                        // taken. For example, 4821 gives pictureDir + "/IMG_4821.png".
                        int n = new Random().nextInt(10000);
                        while (new File(this.pictureDir + "/IMG_" + n + ".png").exists()) {
                            n++;
                        }
                        String name = StringUtils.concat("/IMG_", n);
                        String destination = this.pictureDir + name + ".png";
                        // Set before the write so registerMediaFile at the end of the pass gets
                        // this destination.
                        FullScreenImageActivity.this.pendingFile = new File(destination);
                        this.filelist.add(destination);
                        try {
                            // writes the hidden file back out through the cipher into the public folder
                            FileCipher.process(FileCipher.KEY, FileCipher.IV, new FileInputStream(path), new FileOutputStream(destination));
                        } catch (Exception unused) {
                            // The hidden file stays; the partial output goes.
                            new File(destination).delete();
                            continue;
                        }
                        // The pager shows AppState.mediaItems, so it changes on the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                for (int i = 0; i < AppState.mediaItems.size(); i++) {
                                    if (AppState.mediaItems.get(i).path.equals(path)) {
                                        ImageVideoPriviewActivity.deleteRecursively(new File(AppState.mediaItems.remove(i).path));
                                    }
                                }
                                imagePagerAdapter.notifyDataSetChanged();
                            }
                        });
                        file = new File(path);
                    } else {
                        // Same suffix scheme as images, but in videoDir with ".mp4". For example,
                        // if 9998 and 9999 are both free, 9998 is used; if 9999 is taken, the
                        // count moves on to 10000.
                        int n = new Random().nextInt(10000);
                        while (new File(this.videoDir + "/IMG_" + n + ".mp4").exists()) {
                            n++;
                        }
                        String name = StringUtils.concat("/IMG_", n);
                        String destination = this.videoDir + name + ".mp4";

                        // Kept in the field so the registerMediaFile call below sees the same
                        // output file.
                        FullScreenImageActivity.this.pendingFile = new File(destination);
                        File hiddenFile = new File(path);
                        try {
                            FileCipher.process(FileCipher.KEY, FileCipher.IV, new FileInputStream(hiddenFile), new FileOutputStream(FullScreenImageActivity.this.pendingFile));
                        } catch (Exception unused) {
                            FullScreenImageActivity.this.pendingFile.delete();
                            continue;
                        }
                        // Unlike the image branch, this runnable only drops the item from the
                        // list; the file is removed by the delete after the branch.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                for (int i = 0; i < AppState.mediaItems.size(); i++) {
                                    if (AppState.mediaItems.get(i).path.equals(path)) {
                                        AppState.mediaItems.remove(i);
                                    }
                                }
                                imagePagerAdapter.notifyDataSetChanged();
                            }
                        });
                        file = new File(path);
                    }
                    // Removes the hidden source once its public copy has been written. Passes that
                    // hit continue above never reach this line.
                    ImageVideoPriviewActivity.deleteRecursively(file);
                    // Registers the new public file so the system gallery can list it.
                    registerMediaFile(pendingFile);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A hidden file still there was not unhidden: the lists and the viewer stay as they are.
            if (new File(selectedPaths.get(0)).exists()) {
                return;
            }

            // AppState.sourceActivity names the screen that opened this viewer, and each branch
            // prunes the unhidden path from that screen's list and refreshes its adapter.
            if (AppState.sourceActivity.equals("AllVideoAndImageActivity") || AppState.sourceActivity.equals("ShowFolderImageActivity")) {
                // Removes every item in the shared all-media list whose path equals the unhidden
                // path.
                for (int i = 0; i < AppState.allMediaItems.size(); i++) {
                    if (AppState.allMediaItems.get(i).path.equals(selectedPaths.get(0))) {
                        AppState.allMediaItems.remove(i);
                    }
                }
                try {
                    // The fragment adapter may not exist; the error is swallowed so the pruning of
                    // the folder list still runs.
                    HiddenMediaFragment.adapter.updateItems(AppState.allMediaItems);
                } catch (Exception unused) {
                }
                // A non-empty folder list is pruned. An empty one is only pushed to the adapter,
                // and only when the viewer came from the folder screen.
                if (AppState.folderMediaItems.size() > 0) {
                    for (int i = 0; i < AppState.folderMediaItems.size(); i++) {
                        if (AppState.folderMediaItems.get(i).path.equals(selectedPaths.get(0))) {
                            AppState.folderMediaItems.remove(i);
                        }
                    }
                    try {
                        ShowFolderImageActivity.galleryAdapter.updateItems(AppState.folderMediaItems);
                        ShowFolderImageActivity.galleryAdapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                } else if (AppState.sourceActivity.equals("ShowFolderImageActivity")) {
                    try {
                        ShowFolderImageActivity.galleryAdapter.updateItems(AppState.folderMediaItems);
                        ShowFolderImageActivity.galleryAdapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                }
            } else if (AppState.sourceActivity.equals("AllVideoshowActivity")) {
                // Same pattern for the video list: prune it when non-empty, otherwise just refresh
                // its adapter.
                if (AppState.videoItems.size() > 0) {
                    for (int i = 0; i < AppState.videoItems.size(); i++) {
                        if (AppState.videoItems.get(i).path.equals(selectedPaths.get(0))) {
                            AppState.videoItems.remove(i);
                        }
                    }
                    try {
                        AllVideoShowActivity.videoAdapter.updateItems(AppState.videoItems);
                        AllVideoShowActivity.videoAdapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                } else if (AppState.sourceActivity.equals("AllVideoshowActivity")) {
                    try {
                        AllVideoShowActivity.videoAdapter.updateItems(AppState.videoItems);
                        AllVideoShowActivity.videoAdapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                }
                reloadFolders();
            } else if (AppState.sourceActivity.equals("AllTempVideoshowActivity")) {
                // Same pattern for the temp list.
                if (AppState.tempItems.size() > 0) {
                    for (int i = 0; i < AppState.tempItems.size(); i++) {
                        if (AppState.tempItems.get(i).path.equals(selectedPaths.get(0))) {
                            AppState.tempItems.remove(i);
                        }
                    }
                    try {
                        AllTempVideoShowActivity.adapter.updateItems(AppState.tempItems);
                        AllTempVideoShowActivity.adapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                } else if (AppState.sourceActivity.equals("AllTempVideoshowActivity")) {
                    try {
                        AllTempVideoShowActivity.adapter.updateItems(AppState.tempItems);
                        AllTempVideoShowActivity.adapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                }
                reloadFolders();
            } else {
                AppState.reloadRequired = true;
                reloadFolders();
                finish();
                return;
            }
            // onResume reads this flag and rebuilds the pager from AppState.mediaItems, or
            // finishes if that list is empty.
            AppState.reloadRequired = true;
            reloadFolders();
            FullScreenImageActivity.this.finish();
        }
    }

    /**
     * Deletes the file at path from disk and from the list of the screen named by
     * AppState.sourceActivity, then shows a notice, recounts folders and finishes. A missing file
     * does nothing. Any exception, including a null static adapter, lands in the catches below and
     * skips the delete and the finish.
     */
    public final void deleteMediaFile(String path) {
        File file = new File(path);
        try {
            if (file.exists()) {
                // This branch calls reloadFolders and the fragment adapter update on every loop
                // pass, not once after the loop.
                if (AppState.sourceActivity.equals("AllVideoAndImageActivity")) {
                    for (int i = 0; i < AppState.allMediaItems.size(); i++) {
                        MediaItem mediaItem = AppState.allMediaItems.get(i);
                        if (mediaItem.path.equals(file.getAbsolutePath())) {
                            AppState.allMediaItems.remove(i);
                        }
                        reloadFolders();
                        HiddenMediaFragment.adapter.updateItems(AppState.allMediaItems);
                    }

                } else if (AppState.sourceActivity.equals("ShowFolderImageActivity")) {
                    // A non-empty folder list is pruned. An empty one is only refreshed; the inner
                    // sourceActivity test repeats the outer one, so it is true here.
                    if (AppState.folderMediaItems.size() > 0) {
                        for (int i = 0; i < AppState.folderMediaItems.size(); i++) {

                            MediaItem mediaItem = AppState.folderMediaItems.get(i);
                            if (mediaItem.path.equals(file.getAbsolutePath())) {
                                AppState.folderMediaItems.remove(i);
                            }
                        }
                        try {
                            ShowFolderImageActivity.galleryAdapter.updateItems(AppState.folderMediaItems);
                            ShowFolderImageActivity.galleryAdapter.notifyDataSetChanged();
                        } catch (Exception unused) {
                        }
                        reloadFolders();

                    } else if (AppState.sourceActivity.equals("ShowFolderImageActivity")) {
                        try {
                            ShowFolderImageActivity.galleryAdapter.updateItems(AppState.folderMediaItems);
                            ShowFolderImageActivity.galleryAdapter.notifyDataSetChanged();
                        } catch (Exception unused) {
                        }
                        reloadFolders();

                    }

                } else if (AppState.sourceActivity.equals("AllVideoshowActivity")) {
                    // The file is deleted and finish is called on every loop pass, before the
                    // shared tail below runs.
                    for (int i = 0; i < AppState.videoItems.size(); i++) {
                        MediaItem mediaItem = AppState.videoItems.get(i);
                        if (mediaItem.path.equals(file.getAbsolutePath())) {
                            AppState.videoItems.remove(i);
                        }
                        reloadFolders();
                        new File(file.getAbsolutePath()).delete();
                        AllVideoShowActivity.videoAdapter.updateItems(AppState.videoItems);
                        finish();

                    }
                }

                else if (AppState.sourceActivity.equals("AllTempVideoshowActivity")) {

                    // Temp list: prune it when non-empty; the inner branch runs only when it is
                    // empty and just refreshes the adapter.
                    if (AppState.tempItems.size() > 0) {
                        for (int i = 0; i < AppState.tempItems.size(); i++) {
                            MediaItem mediaItem = AppState.tempItems.get(i);
                            if (mediaItem.path.equals(file.getAbsolutePath())) {
                                AppState.tempItems.remove(i);
                            }

                        }
                        try {
                            AllTempVideoShowActivity.adapter.updateItems(AppState.tempItems);
                            AllTempVideoShowActivity.adapter.notifyDataSetChanged();
                        } catch (Exception unused) {
                        }
                        reloadFolders();

                    } else if (AppState.sourceActivity.equals("AllTempVideoshowActivity")) {
                        try {
                            AllTempVideoShowActivity.adapter.updateItems(AppState.tempItems);
                            AllTempVideoShowActivity.adapter.notifyDataSetChanged();
                        } catch (Exception unused) {
                        }
                        reloadFolders();

                    }
                }
                // Shared tail for every source screen, including unknown ones. The delete here is
                // harmless if the file is already gone.
                Toast.makeText(this, "Delete File Successfully", Toast.LENGTH_SHORT).show();
                new File(file.getAbsolutePath()).delete();
                reloadFolders();
                finish();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the file at sourcePath into directory folderPath under the name fileName, then updates
     * whichever list AppState.sourceActivity selects. The source is deleted and the activity finished only after
     * the copy completes. If the source does not exist, nothing happens.
     */
    public final void moveFile(String sourcePath, String fileName, String folderPath) {
        File source = new File(sourcePath);
        // The destination is folderPath followed directly by fileName, so folderPath must already
        // end with a separator. Both callers pass a folder path + "/".
        File destination = new File(StringUtils.concat(folderPath, fileName));
        try {
            // An item moved into the folder it is in is its own destination: copying it onto itself would empty it.
            if (source.equals(destination)) {
                Toast.makeText(this, "Already Folder Selected", Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing source skips the copy, the list updates and the finish.
            if (source.exists()) {
                FileInputStream fileInputStream = new FileInputStream(source);
                FileOutputStream fileOutputStream = new FileOutputStream(destination);
                // Copies in 1 KiB chunks. read returns -1 at end of stream, which ends the loop.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                // Both streams are closed before any list is touched, so the destination is
                // complete before the source is deleted below.
                fileInputStream.close();
                fileOutputStream.close();
                // From the all-media screen the item stays in the list and its path is pointed at
                // the new location.
                if (AppState.sourceActivity.equals("AllVideoAndImageActivity")) {
                    for (int i = 0; i < AppState.allMediaItems.size(); i++) {
                        MediaItem mediaItem = AppState.allMediaItems.get(i);
                        if (mediaItem.path.equals(source.getAbsolutePath())) {
                            mediaItem.path = destination.getAbsolutePath();
                        }
                        reloadFolders();
                        HiddenMediaFragment.adapter.updateItems(AppState.allMediaItems);
                    }
                } else if (AppState.sourceActivity.equals("ShowFolderImageActivity")) {
                    // From the folder screen the moved item leaves this folder's list, so the list
                    // is rebuilt without it and stored as a new list.
                    ArrayList remaining = new ArrayList();
                    if (AppState.folderMediaItems.size() > 0) {
                        for (int i = 0; i < AppState.folderMediaItems.size(); i++) {
                            MediaItem mediaItem = AppState.folderMediaItems.get(i);
                            if (!mediaItem.path.equals(source.getAbsolutePath())) {
                                remaining.add(AppState.folderMediaItems.get(i));
                            }
                        }
                        AppState.folderMediaItems = new ArrayList();
                        AppState.folderMediaItems.addAll(remaining);
                        try {
                            ShowFolderImageActivity.galleryAdapter.updateItems(AppState.folderMediaItems);
                            ShowFolderImageActivity.galleryAdapter.notifyDataSetChanged();
                        } catch (Exception unused) {
                        }

                        reloadFolders();
                        // Finishes here as well as in the shared tail below.
                        finish();

                    } else if (AppState.sourceActivity.equals("ShowFolderImageActivity")) {
                        try {
                            ShowFolderImageActivity.galleryAdapter.updateItems(AppState.folderMediaItems);
                            ShowFolderImageActivity.galleryAdapter.notifyDataSetChanged();
                        } catch (Exception unused) {
                        }

                        reloadFolders();

                    }
                } else if (AppState.sourceActivity.equals("AllVideoshowActivity")) {
                    // From the video screen the item keeps its place and its path is retargeted.
                    if (AppState.videoItems.size() > 0) {
                        for (int i = 0; i < AppState.videoItems.size(); i++) {
                            MediaItem mediaItem = AppState.videoItems.get(i);
                            if (mediaItem.path.equals(source.getAbsolutePath())) {
                                mediaItem.path = destination.getAbsolutePath();
                            }
                        }
                        try {
                            AllVideoShowActivity.videoAdapter.updateItems(AppState.videoItems);
                            AllVideoShowActivity.videoAdapter.notifyDataSetChanged();
                        } catch (Exception unused) {
                        }
                        reloadFolders();
                    } else if (AppState.sourceActivity.equals("AllVideoshowActivity")) {
                        try {
                            AllVideoShowActivity.videoAdapter.updateItems(AppState.videoItems);
                            AllVideoShowActivity.videoAdapter.notifyDataSetChanged();
                        } catch (Exception unused) {
                        }
                        reloadFolders();
                    }
                } else if (AppState.sourceActivity.equals("AllTempVideoshowActivity")) {
                    // From the temp screen the item is dropped, using the same rebuild as the
                    // folder branch.
                    ArrayList remaining = new ArrayList();
                    if (AppState.tempItems.size() > 0) {
                        for (int i = 0; i < AppState.tempItems.size(); i++) {
                            MediaItem mediaItem = AppState.tempItems.get(i);
                            if (!mediaItem.path.equals(source.getAbsolutePath())) {
                                remaining.add(AppState.tempItems.get(i));
                            }
                        }
                        AppState.tempItems = new ArrayList();
                        AppState.tempItems.addAll(remaining);
                        try {
                            AllTempVideoShowActivity.adapter.updateItems(AppState.tempItems);
                            AllTempVideoShowActivity.adapter.notifyDataSetChanged();
                        } catch (Exception unused) {
                        }
                        reloadFolders();

                    } else if (AppState.sourceActivity.equals("AllTempVideoshowActivity")) {
                        try {
                            AllTempVideoShowActivity.adapter.updateItems(AppState.tempItems);
                            AllTempVideoShowActivity.adapter.notifyDataSetChanged();
                        } catch (Exception unused) {
                        }
                        reloadFolders();

                    }
                }
                // The notice text is the destination path followed directly by the message.
                Toast.makeText(this, destination + "Move Successfully", Toast.LENGTH_SHORT).show();
                // The source is deleted only after a full copy; an exception during the copy skips
                // this line and leaves the source in place.
                new File(source.getAbsolutePath()).delete();
                reloadFolders();
                finish();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies sourcePath into folderPath under fileName and removes the item from the list of the
     * source screen, unlike moveFile, which retargets some items. folderPath must end with a
     * separator. The source is deleted and the activity finished only after a full copy, and not
     * for the temp screen.
     */
    public final void moveToRecycleBin(String sourcePath, String fileName, String folderPath) {
        File source = new File(sourcePath);
        File destination = new File(StringUtils.concat(folderPath, fileName));
        try {
            // Checked before the self-copy test, so a missing source gives no notice at all.
            if (!source.exists()) {
                return;
            }
            // An item already in the bin is its own destination: copying it onto itself would empty it.
            if (source.equals(destination)) {
                Toast.makeText(this, "Already Store in RecyclerBin", Toast.LENGTH_SHORT).show();
                return;
            }
            FileInputStream fileInputStream = new FileInputStream(source);
            FileOutputStream fileOutputStream = new FileOutputStream(destination);
            // The same 1 KiB copy loop as moveFile.
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileInputStream.close();
            fileOutputStream.close();
            // All-media list: reloadFolders and the adapter update run on every loop pass.
            if (AppState.sourceActivity.equals("AllVideoAndImageActivity")) {
                for (int i = 0; i < AppState.allMediaItems.size(); i++) {
                    MediaItem mediaItem = AppState.allMediaItems.get(i);
                    if (mediaItem.path.equals(source.getAbsolutePath())) {
                        AppState.allMediaItems.remove(i);
                    }
                    reloadFolders();
                    HiddenMediaFragment.adapter.updateItems(AppState.allMediaItems);
                }
            } else if (AppState.sourceActivity.equals("ShowFolderImageActivity")) {
                // Folder list: prune it when non-empty, otherwise just refresh the adapter.
                if (AppState.folderMediaItems.size() > 0) {
                    for (int i = 0; i < AppState.folderMediaItems.size(); i++) {
                        MediaItem mediaItem = AppState.folderMediaItems.get(i);
                        if (mediaItem.path.equals(source.getAbsolutePath())) {
                            AppState.folderMediaItems.remove(i);
                        }
                    }
                    try {
                        ShowFolderImageActivity.galleryAdapter.updateItems(AppState.folderMediaItems);
                        ShowFolderImageActivity.galleryAdapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                    reloadFolders();

                } else if (AppState.sourceActivity.equals("ShowFolderImageActivity")) {
                    try {
                        ShowFolderImageActivity.galleryAdapter.updateItems(AppState.folderMediaItems);
                        ShowFolderImageActivity.galleryAdapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                    reloadFolders();

                }
            } else if (AppState.sourceActivity.equals("AllVideoshowActivity")) {
                // Video list: prune it when non-empty, otherwise just refresh the adapter.
                if (AppState.videoItems.size() > 0) {
                    for (int i = 0; i < AppState.videoItems.size(); i++) {
                        MediaItem mediaItem = AppState.videoItems.get(i);
                        if (mediaItem.path.equals(source.getAbsolutePath())) {
                            AppState.videoItems.remove(i);
                        }
                    }
                    try {
                        AllVideoShowActivity.videoAdapter.updateItems(AppState.videoItems);
                        AllVideoShowActivity.videoAdapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                    reloadFolders();

                } else if (AppState.sourceActivity.equals("AllVideoshowActivity")) {
                    try {
                        AllVideoShowActivity.videoAdapter.updateItems(AppState.videoItems);
                        AllVideoShowActivity.videoAdapter.notifyDataSetChanged();
                    } catch (Exception unused) {
                    }
                    reloadFolders();
                }
            }
            // When the viewer was opened from the temp screen, the source is kept, the activity
            // stays open and only a notice is shown.
            if (!AppState.sourceActivity.equals("AllTempVideoshowActivity")) {
                Toast.makeText(this, "Move To RecyclerBin Successfully", Toast.LENGTH_SHORT).show();
                new File(source.getAbsolutePath()).delete();
                reloadFolders();
                finish();

            } else {
                Toast.makeText(this, "Already Store in RecyclerBin", Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirms a permanent delete. It creates the Recyclerbin folder if absent, but the confirm
     * action calls deleteMediaFile on the current page, which deletes the file outright rather
     * than moving it.
     */
    public final void showRecycleBinDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_pm_delete, null);
        builder.setView(dialogView);
        TextView textView = dialogView.findViewById(R.id.tv_save);
        final Dialog dialog = builder.create();
        // The same transparent background and animation style as the other custom dialogs.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.show();
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                String baseFolder = StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/");
                File file = new File(StringUtils.concat(baseFolder, "/Recyclerbin/"));

                if (!file.exists()) {
                    file.mkdirs();
                }
                // Reached only if the folder exists after mkdirs; otherwise the dialog closes with
                // nothing deleted.
                if (file.exists()) {
                    FullScreenImageActivity.this.deleteMediaFile(AppState.mediaItems.get(viewPager.getCurrentItem()).path);

                }
            }
        });
    }


    /**
     * Moves the current page's file into Recyclerbin through moveToRecycleBin. The name comes from
     * the MediaItem's name, or from the file on disk for ".swf" items.
     */
    public final void showTempDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_tem_delete, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        TextView textView = dialogView.findViewById(R.id.tv_save);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.show();
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String name;
                dialog.dismiss();

                String baseFolder = StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/");
                File file = new File(StringUtils.concat(baseFolder, "/Recyclerbin/"));

                if (!file.exists()) {
                    file.mkdirs();
                }
                if (file.exists()) {
                    // The trailing slash is needed because moveToRecycleBin joins the folder path
                    // and file name without a separator.
                    String binPath = file.getAbsolutePath() + "/";
                    String path = AppState.mediaItems.get(viewPager.getCurrentItem()).path;
                    if (!path.contains(".swf")) {
                        name = AppState.mediaItems.get(viewPager.getCurrentItem()).name;
                    } else {
                        name = new File(path).getName();
                    }
                    FullScreenImageActivity.this.moveToRecycleBin(path, name, binPath);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open folder panel; the next one finishes the activity.
        if (folderPanel.getVisibility() == View.VISIBLE) {
            folderPanel.setVisibility(View.GONE);
        } else {
            FullScreenImageActivity.this.finish();
        }
    }
}
