/*
 * Shows, in a three-column grid, each hidden file that sits one level below the folders of a fixed
 * hidden root, and opens a tapped item full screen. LoadMediaTask first shows a spinner, resets
 * AppState.allMediaItems and binds a MediaAdapter on the main thread. Its background step loads
 * each file through loadMediaItem into that list. Its final step dismisses the spinner and either
 * passes the list to the adapter or shows the empty view. Taps go through the static listener to
 * showFullScreenImage, which may show an interstitial before the viewer.
 */
package app.hidden;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.folder.MediaAdapter;

import crypto.FileCipher;

import app.model.MediaItem;
import app.media.AppState;

import app.text.StringUtils;

import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.FullScreenImageActivity;

import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class HiddenMediaFragment extends Fragment {

    public View rootView;
    public Activity activity;
    /**
     * These static fields are overwritten by each new fragment and task, so the latest instance
     * owns the grid, listener, adapter and empty view.
     */
    public static RecyclerView recyclerView;
    public static MediaAdapter.OnMediaClickListener listener;
    public static MediaAdapter adapter;
    /**
     * topFiles holds the root listing taken in onPreExecute. subFiles is replaced for each
     * top-level entry in doInBackground.
     */
    public File[] topFiles;
    public File[] subFiles;
    public ProgressDialog progressDialog;
    public static LinearLayout emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_first, container, false);

        activity = getActivity();

        recyclerView = rootView.findViewById(R.id.recycler_views);

        emptyView = rootView.findViewById(R.id.noVideo);

        try {
            new LoadMediaTask().execute();
        } catch (Exception e) { }

        return rootView;
    }

    public static ProgressDialog getProgressDialog(HiddenMediaFragment fragment) {
        return fragment.progressDialog;
    }

    public static void showProgressFor(HiddenMediaFragment fragment) {
        fragment.showProgress();
    }

    /**
     * The dialog is kept in progressDialog so that onPostExecute can dismiss it. Because it cannot
     * be cancelled, the user waits until loading ends.
     */
    public final void showProgress() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Every branch ends by requesting a new main ad and starting FullScreenImageActivity with the
     * position under "Position" and request code 1. Only an ad that is already loaded delays this:
     * the viewer then opens from onAdClosed.
     */
    public void showFullScreenImage(final int position) {
        if (AppState.mainInterstitialAd != null) {
            if (AppState.mainInterstitialAd.isLoaded()) {
                AppState.mainInterstitialAd.show();

                AppState.mainInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() { }

                    @Override
                    public void onAdFailedToLoad(int errorCode) { }

                    @Override
                    public void onAdOpened() { }

                    @Override
                    public void onAdLeftApplication() { }

                    @Override
                    public void onAdClosed() {
                        AppState.loadMainAd(getActivity());
                        Intent intent = new Intent(activity, FullScreenImageActivity.class);
                        intent.putExtra("Position", position);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onAdClicked() { }
                });
            } else {
                // An ad exists but is not loaded, so a reload is requested and the viewer opens at
                // once.
                AppState.loadMainAd(getActivity());
                Intent intent = new Intent(activity, FullScreenImageActivity.class);
                intent.putExtra("Position", position);
                startActivityForResult(intent, 1);
            }
        } else {
            // With no ad object at all, this behaves the same as the not-loaded case.
            AppState.loadMainAd(getActivity());
            Intent intent = new Intent(activity, FullScreenImageActivity.class);
            intent.putExtra("Position", position);
            startActivityForResult(intent, 1);
        }
    }

    public final void initListener() {
        // onPreExecute builds this before the adapter, because the adapter takes the listener when
        // it is constructed.
        listener = new MediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position indexes AppState.allMediaItems, which is published as mediaItems
                // together with the source tag before opening.
                AppState.mediaItems = AppState.allMediaItems;
                AppState.sourceActivity = "AllVideoAndImageActivity";
                showFullScreenImage(position);
            }
        };
    }

    /**
     * Loads one hidden file: videos are decrypted once into filesDir, and the thumbnail goes
     * into icon. Shared by every screen that lists hidden files.
     */
    public static MediaItem loadMediaItem(File hiddenFile, File filesDir) {
        MediaItem mediaItem = new MediaItem();

        String filePath = hiddenFile.getAbsolutePath();
        File enFile = new File(filePath);
        String fileType;
        Bitmap bmp = null;

        // Hidden videos carry a .swf extension; they are decrypted once into app storage as .mp4
        if (filePath.contains(".swf")) {
            // The match is on the whole path, so .swf in a folder name also marks the file as
            // video. For example, the name clip.swf under filesDir F gives F/clip.mp4.
            String decFilePath = filesDir + "/" + hiddenFile.getName();
            decFilePath = decFilePath.replace(".swf", ".mp4");
            File decFile = new File(decFilePath);
            // An existing decrypted copy is reused; only its thumbnail is rebuilt.
            if (!decFile.exists()) {
                FileInputStream decryptIs;
                try {
                    decryptIs = new FileInputStream(enFile);
                    FileOutputStream decryptOs = new FileOutputStream(decFilePath);
                    FileCipher.process(FileCipher.KEY, FileCipher.IV, decryptIs, decryptOs);
                    bmp = ThumbnailUtils.createVideoThumbnail(decFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
                } catch (Exception ex) {
                    // After a failure, icon stays null, but videoPath and the video type are still
                    // set.
                    ex.printStackTrace();
                }
            } else {
                bmp = ThumbnailUtils.createVideoThumbnail(decFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
            }
            mediaItem.videoPath = decFilePath;
            fileType = "video";
        } else {
            try {
                FileInputStream inputStream = new FileInputStream(enFile);
                // The bitmap is decoded straight from the encrypted stream, with no decrypted
                // image file written. Any failure leaves icon null and the type still img.
                bmp = FileCipher.decodeBitmap(FileCipher.KEY, FileCipher.IV, inputStream);
            } catch (Exception e) { }
            fileType = "img";
        }


        mediaItem.icon = bmp;
        mediaItem.path = filePath;
        mediaItem.type = fileType;
        mediaItem.name = hiddenFile.getName();
        return mediaItem;
    }

    public class LoadMediaTask extends AsyncTask<Void, Void, Void> {

        public File hiddenDir;
        public File filesDir;

        @Override
        public Void doInBackground(Void... voids) {

            // Runs on a worker thread and appends directly to AppState.allMediaItems, the same
            // list the adapter was built with. The exists check comes first, so a missing root
            // skips the loop before topFiles is read.
            if (hiddenDir.exists() && topFiles.length > 0) {
                for (int i = 0 ; i < topFiles.length ; i++) {

                    subFiles = topFiles[i].listFiles();

                    // A plain file in the root lists as null: it holds no hidden files.
                    for (int k = 0 ; subFiles != null && k < subFiles.length ; k++) {
                        // Only the second level is loaded; entries directly in the root are walked
                        // as folders. For example, root/Trip/a.jpg and root/Trip/b.swf add two
                        // items.
                        AppState.allMediaItems.add(loadMediaItem(subFiles[k], filesDir));
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The spinner cannot be cancelled, so it is dismissed before either outcome.
            if (getProgressDialog(HiddenMediaFragment.this) != null) {
                getProgressDialog(HiddenMediaFragment.this).dismiss();
            }

            // A missing root, or folders that hold no files, show the empty view.
            if (hiddenDir.exists() && AppState.allMediaItems.size() > 0) {
                adapter.updateItems(AppState.allMediaItems);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            showProgressFor(HiddenMediaFragment.this);

            // Each run starts with a new list, so a reload does not keep earlier items.
            AppState.allMediaItems = new ArrayList<>();

            String allHiddenRoot = StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/");
            allHiddenRoot = StringUtils.concat(allHiddenRoot,"/VideoHide/");
            File allHiddenRootDir = new File(allHiddenRoot);

            filesDir = new File(getActivity().getFilesDir().toString());

            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }

            initListener();
            // The adapter starts on the list while it is still empty; items show only once
            // onPostExecute calls updateItems.
            adapter = new MediaAdapter(activity, AppState.allMediaItems, listener);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.setAdapter(adapter);

            hiddenDir = new File(allHiddenRootDir.getAbsolutePath());
            // This is null when the root is missing.
            topFiles = hiddenDir.listFiles();

            // Hidden while loading; onPostExecute shows it again if nothing loads.
            emptyView.setVisibility(View.GONE);

        }
    }
}
