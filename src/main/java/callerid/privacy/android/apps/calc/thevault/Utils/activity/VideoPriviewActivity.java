/*
 * Plays one video from AppState.videoPath full screen and can move selected hidden media back into
 * public storage. onResume builds a fresh ExoPlayer through setupPlayer, and onPause stops and
 * releases it, so a live player is tied to the foreground period. UnhideTask runs FileCipher over
 * every path in AppState.selectedPaths on a worker thread, writing into Pictures or Video, then
 * deletes the hidden source and registers the result with the media store. Back on the main thread
 * it updates the shared AppState lists and other screens' static adapters, sets
 * AppState.reloadRequired and finishes. The static reloadFoldersFor and showProgressFor let the
 * task reach this activity's instance methods.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import crypto.FileCipher;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog.UnhideConfirmClickListener;
import app.hidden.FolderListFragment;
import app.hidden.HiddenMediaFragment;
import app.model.FolderItem;
import app.media.AppState;

import callerid.privacy.android.apps.calc.thevault.R;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class VideoPriviewActivity extends AppCompatActivity {
    /**
     * Replaced by setupPlayer on every resume and null before the first one, which is why the
     * lifecycle methods call it inside try blocks.
     */
    public SimpleExoPlayer player;
    public SimpleExoPlayerView playerView;
    public Context activity;
    public ImageView playButton;
    public ImageView pauseButton;
    public TextView titleView;
    public TextView downloadButton;
    /**
     * Starts true to match the playWhenReady(true) that setupPlayer sets; only the touch listener
     * flips it.
     */
    public boolean isPlaying = true;
    public DefaultLoadControl loadControl;
    /**
     * Last listing of the VideoHide root, rewritten by reloadFolders.
     */
    public File[] folders;
    /**
     * Destination of the file UnhideTask is writing; assigned in doInBackground on the worker
     * thread and passed on to registerMediaFile.
     */
    public File outputFile;
    /**
     * Created by showProgress from onPreExecute and dismissed on both exit paths of onPostExecute.
     */
    public ProgressDialog progressDialog;
    public DefaultTrackSelector trackSelector;

    /**
     * Rebuilds AppState.folderItems from the entries of the VideoHide root, giving each one its
     * path, its name and the number of entries inside it; a folder holding 3 files gets count 3.
     * UnhideTask calls it after files are deleted, so the counts follow the deletions.
     */
    public final void reloadFolders() {
        AppState.folderItems = new ArrayList<>();
        // listFiles returns null when this directory is missing or unreadable: no folders then.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/obb/files/" + "/VideoHide/";
        File file = new File(root);
        File filesDir = new File(getFilesDir().toString());
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        folders = new File(file.getAbsolutePath()).listFiles();
        for (int i = 0; folders != null && i < folders.length; i++) {
            FolderItem folderItem = new FolderItem();
            // A plain file in the root lists as null here and so is counted as 0.
            File files[] = new File(folders[i].getAbsolutePath()).listFiles();
            if (files != null) {
                folderItem.count = files.length;
            } else {
                folderItem.count = 0;
            }
            // folderItem.path takes the full path; folderItem.name takes only the folder name.
            folderItem.path = folders[i].getAbsolutePath();
            folderItem.name = folders[i].getName();
            AppState.folderItems.add(folderItem);
        }
        // Any exception from the static adapter is swallowed, so a failed refresh leaves the
        // folder list stale rather than breaking the caller.
        try {
            FolderListFragment.adapter.updateItems(AppState.folderItems);
            FolderListFragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_priview);
        RelativeLayout adContainer = findViewById(R.id.rel_adaptive_view);
        AdView adView = new AdView(this);
        adView.setAdUnitId(AppState.firstSpareAdUnitId);
        adContainer.addView(adView);
        // The built request marks one device as a test device.
        AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Adaptive banners take their width in dp, so pixels are divided by density; 1080 px at
        // density 3.0 gives 360 dp.
        int currentOrientationAnchoredAdaptiveBannerAdWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, currentOrientationAnchoredAdaptiveBannerAdWidth);
        adView.setAdSize(adSize);
        adView.loadAd(request);
        activity = VideoPriviewActivity.this;
        playButton = findViewById(R.id.play);
        pauseButton = findViewById(R.id.pause);
        titleView = findViewById(R.id.txt_titles);
        // Only the file name is used here, for the title; setupPlayer later parses the same string
        // as a Uri.
        File myFile = new File(AppState.videoPath);
        titleView.setText(myFile.getName());
        downloadButton = findViewById(R.id.txt_download1);
        // The listener is given this activity so it can reach the activity's methods and task.
        downloadButton.setOnClickListener(new UnhideConfirmClickListener(VideoPriviewActivity.this));
    }

    public final void showProgress() {
        // A spinner that cannot be cancelled keeps the user on this screen while files are
        // processed; it must be built on the main thread, as onPreExecute does.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Unhide Your Images And Video...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Chooses video or image by whether the absolute path contains ".mp4" anywhere:
     * Video/IMG_7.mp4 becomes a video/mp4 row and Pictures/IMG_42.png an image/png row. It asks
     * the scanner to scan the file, then also inserts a row with title, mime type and _data.
     * UnhideTask calls it from doInBackground, so this work runs on the worker thread.
     */
    public void registerMediaFile(File file) {
        if (!file.getAbsolutePath().contains(".mp4")) {
            ContentValues values;
            try {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The capacity of 3 matches the three values put below.
            values = new ContentValues(3);
            values.put("title", file.getName());
            values.put("mime_type", "image/png");
            values.put("_data", file.getAbsolutePath());
            try {
                // A media store that refuses a given _data throws; the unhidden file stays.
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ContentValues values = new ContentValues(3);
            values.put("title", file.getName());
            values.put("mime_type", "video/mp4");
            values.put("_data", file.getAbsolutePath());
            try {
                // A media store that refuses a given _data throws; the unhidden file stays.
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This runs on every onResume and builds a fresh player each time. onPause stops and releases
     * the current one.
     */
    public final void setupPlayer() {
        final ProgressBar progressBar = findViewById(R.id.progressBar3);
        playerView = findViewById(R.id.exoplayer);
        // The built-in controller is off; the touch listener and the play and pause icons stand in
        // for it.
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new
                DefaultBandwidthMeter());

        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        loadControl = new DefaultLoadControl();
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, "UserAgent");
        // A bare file path parses to a Uri with no scheme, which the default data source reads as
        // a local file.
        final MediaSource videoSource = new ExtractorMediaSource(Uri.parse(AppState.videoPath), dataSourceFactory, extractorsFactory, null, null);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        playerView.setPlayer(player);
        // Set before prepare, so playback starts as soon as enough is buffered.
        player.setPlayWhenReady(true);
        player.prepare(videoSource);

        // This replaces the FILL mode set above, so FIT is the mode that stays.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // The spinner shows only while buffering. On STATE_ENDED the seek to 0 with
                // playWhenReady still true starts the video again, so it loops.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        player.seekTo(0);
                        break;
                    case Player.STATE_IDLE:
                    case Player.STATE_READY:
                    default:
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
        // Tapping the video toggles playback and briefly shows the play/pause icon
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Each tap flips isPlaying and playWhenReady and shows the matching icon, and 3000
                // ms later both icons are hidden. Returning false leaves the event to the view's
                // own handling.
                if (isPlaying) {
                    isPlaying = false;
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    player.setPlayWhenReady(false);
                    // A Handler built with no arguments binds to the current thread's looper, the
                    // main thread here because touch callbacks run there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pauseButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                        }
                    }, 3000);
                } else {
                    isPlaying = true;
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pauseButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                        }
                    }, 3000);

                    player.setPlayWhenReady(true);
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The player is only stopped here; onPause, which runs as the activity leaves, then
        // releases it.
        super.onBackPressed();
        try {
            player.stop();
        } catch (Exception e) {

        }
    }
    @Override
    public void onPause() {
        // Stop and release end this resume's player; the next onResume builds a new one.
        // Exceptions are swallowed, for example when player is still null because setupPlayer
        // threw before assigning it.
        super.onPause();
        try {
            player.stop();
            player.release();
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        // If setupPlayer throws, the screen stays up with no video rather than crashing.
        super.onResume();
        try {
            setupPlayer();
        } catch (Exception e) {

        }
    }

    // Decrypts the selected hidden files back to public storage and removes the hidden copies
    public class UnhideTask extends AsyncTask<Void, Void, Void> {

        /**
         * Records the destination of each image written; the video branch does not add to it.
         */
        public ArrayList<String> copiedPaths = new ArrayList<>();

        public File picturesDir, videoDir;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressFor(VideoPriviewActivity.this);
            copiedPaths = new ArrayList<>();
            picturesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures");
            videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Video");

            if (!picturesDir.exists())
                picturesDir.mkdirs();

            if (!videoDir.exists())
                videoDir.mkdirs();

        }

        @Override
        public Void doInBackground(Void... voids) {
            // Holds the destination of the path being handled and is overwritten for each one.
            String destination = "";

            for (String path : AppState.selectedPaths) {
                if (!path.contains(".swf")) {
                    // n starts in 0..9999 and steps up past names already taken; for example, 42
                    // gives Pictures/IMG_42.png.
                    int n = new Random().nextInt(10000);
                    while (new File(picturesDir + "/IMG_" + n + ".png").exists()) {
                        n++;
                    }
                    String name = "/IMG_" + n;
                    destination = picturesDir + name + ".png";
                    outputFile = new File(destination);

                    copiedPaths.add(destination);

                    try {
                        // The same KEY and IV serve for every file, and each read stream and write
                        // stream pair is built for that call.
                        FileCipher.process(FileCipher.KEY, FileCipher.IV,
                                new FileInputStream(path), new FileOutputStream(destination));
                    } catch (Exception e) {
                        // The hidden copy stays; the partial output goes.
                        outputFile.delete();
                        continue;
                    }

                    // Matching entries are dropped from allMediaItems, and the file each one names
                    // is deleted. That is the same path deleted again just below.
                    for (int i = 0; i < AppState.allMediaItems.size(); i++) {
                        if (AppState.allMediaItems.get(i).path.equals(path)) {
                            File file = new File(AppState.allMediaItems.remove(i).path);
                            ImageVideoPriviewActivity.deleteRecursively(file);

                        }
                    }
                    ImageVideoPriviewActivity.deleteRecursively(new File(path));
                } else {
                    // Same numbering as the image branch, but probing Video/IMG_n.mp4, so videos
                    // also get the IMG_ prefix.
                    int n = new Random().nextInt(10000);
                    while (new File(videoDir + "/IMG_" + n + ".mp4").exists()) {
                        n++;
                    }
                    String name = "/IMG_" + n;
                    destination = videoDir + name + ".mp4";
                    outputFile = new File(destination);
                    File myFile = new File(path);
                    try {
                        FileCipher.process(FileCipher.KEY, FileCipher.IV,
                                new FileInputStream(myFile), new FileOutputStream(outputFile));
                    } catch (Exception e) {
                        outputFile.delete();
                        continue;
                    }

                    // In this branch matching entries are only dropped from the list; the hidden
                    // source is deleted once, just below.
                    for (int i = 0; i < AppState.allMediaItems.size(); i++) {
                        if (AppState.allMediaItems.get(i).path.equals(path)) {
                            AppState.allMediaItems.remove(i);
                        }
                    }
                    ImageVideoPriviewActivity.deleteRecursively(new File(path));
                    // The decrypted copy this screen played is deleted as well.
                    File decryptedCopy = new File(AppState.videoPath);
                    ImageVideoPriviewActivity.deleteRecursively(decryptedCopy);
                }

                // Both branches assign outputFile, so each unhidden file is registered.
                if (outputFile != null) {
                    registerMediaFile(outputFile);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A hidden file still there was not unhidden: the lists and this screen stay as they are.
            if (new File(AppState.selectedPaths.get(0)).exists()) {
                progressDialog.dismiss();
                return;
            }

            // Only the first selected path is reconciled here, so selectedPaths must be non-empty
            // whenever sourceActivity names one of these screens.
            if (AppState.sourceActivity.equals("AllVideoAndImageActivity") || AppState.sourceActivity.equals("ShowFolderImageActivity")) {
                for (int i = 0; i < AppState.allMediaItems.size(); i++) {
                    if (AppState.allMediaItems.get(i).path.equals(AppState.selectedPaths.get(0))) {
                        AppState.allMediaItems.remove(i);
                    }
                }
                // The folder list is trimmed and its adapter refreshed when it has items; when it
                // is empty the adapter is still refreshed if the source is
                // ShowFolderImageActivity.
                if (AppState.folderMediaItems.size() > 0) {
                    for (int i = 0; i < AppState.folderMediaItems.size(); i++) {
                        if (AppState.folderMediaItems.get(i).path.equals(AppState.selectedPaths.get(0))) {
                            AppState.folderMediaItems.remove(i);
                        }
                    }
                    try {
                        ShowFolderImageActivity.galleryAdapter.updateItems(AppState.folderMediaItems);
                        ShowFolderImageActivity.galleryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                } else if (AppState.sourceActivity.equals("ShowFolderImageActivity")) {
                    try {
                        ShowFolderImageActivity.galleryAdapter.updateItems(AppState.folderMediaItems);
                        ShowFolderImageActivity.galleryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }
            } else if (AppState.sourceActivity.equals("AllVideoshowActivity")) {
                // The video list screen keeps its own list, AppState.videoItems, which is trimmed
                // here and handed to that screen's static adapter.
                for (int i = 0; i < AppState.videoItems.size(); i++) {
                    if (AppState.videoItems.get(i).path.equals(AppState.selectedPaths.get(0))) {
                        AppState.videoItems.remove(i);
                    }
                    reloadFoldersFor(VideoPriviewActivity.this);
                    AllVideoShowActivity.videoAdapter.updateItems(AppState.videoItems);
                }
            }
            // This is set before finish() so the viewer below reloads its pages on resume.
            AppState.reloadRequired = true;
            // Rebuilds folder counts after the deletions above so the folder list matches the
            // files left on disk.
            reloadFoldersFor(VideoPriviewActivity.this);
            try {
                // The hidden media list receives the trimmed allMediaItems; a missing or failing
                // adapter is ignored.
                HiddenMediaFragment.adapter.updateItems(AppState.allMediaItems);
            } catch (Exception e) {
                // ignore
            }
            // The dialog is dismissed before finish() so it does not outlive this activity's
            // window.
            progressDialog.dismiss();
            finish();
        }
    }
    /**
     * Static bridges for UnhideTask: each runs the named method on the given activity, which must
     * not be null.
     */
    public static void reloadFoldersFor(VideoPriviewActivity activity) {
        activity.reloadFolders();
    }

    public static void showProgressFor(VideoPriviewActivity activity) {
        activity.showProgress();
    }

}
