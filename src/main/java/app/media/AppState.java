/*
 * Holds app-wide mutable state in public static fields, alongside the helpers that act on it.
 * MediaStore queries list images and videos either by text in their path or grouped by folder.
 * Interstitial ad loaders keep one ad object per screen, and a background fetch turns a remote
 * JSON array into linkItems. A routine encrypts the selected files into a hidden folder and
 * removes the originals. Screens read and write the fields directly, so inputs such as
 * selectedPaths and folderName must be set before hideSelectedFiles is called.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import app.gallery.model.Album;
import app.text.StringUtils;
import crypto.FileCipher;
import app.gallery.model.GalleryImage;
import app.model.AdItem;
import app.model.FolderItem;
import app.model.MediaItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class AppState {
    /**
     * One interstitial per screen; each matching load method below fills its field, and
     * showStartAd displays the start ad once it has loaded.
     */
    public static InterstitialAd exitInterstitialAd;
    public static InterstitialAd listInterstitialAd;
    public static InterstitialAd mainInterstitialAd;
    public static InterstitialAd previewInterstitialAd;
    public static InterstitialAd resultInterstitialAd;
    public static InterstitialAd saveInterstitialAd;
    public static InterstitialAd startInterstitialAd;
    public static ArrayList<String> imagePaths = new ArrayList();
    public static ArrayList<Album> mediaList = new ArrayList();
    public static ArrayList<String> folderNames = new ArrayList();
    public static String selectedFolder;
    public static String defaultBucket = "Default";
    public static boolean adsEnabled = false;
    public static ArrayList<MediaItem> favoriteItems = new ArrayList();
    public static ArrayList<MediaItem> recentItems = new ArrayList();
    public static ArrayList<MediaItem> savedItems = new ArrayList();
    public static List<GalleryImage> imageAlbums = new ArrayList();
    public static List<Album> videoAlbums = new ArrayList();
    public static String title;
    public static String adMode = "off";
    public static String language;
    /**
     * Written by loadAppData's worker thread: cleared and refilled only after the whole remote
     * array has parsed.
     */
    public static ArrayList<AdItem> linkItems = new ArrayList();
    public static String appName = "";
    /**
     * Each ID goes to setAdUnitId in the matching load method, e.g. mainAdUnitId in loadMainAd.
     */
    public static String mainAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static String resultAdUnitId = "ca-app-pub-0000000000000000/0000000002";
    public static String listAdUnitId = "ca-app-pub-0000000000000000/0000000003";
    public static String previewAdUnitId = "ca-app-pub-0000000000000000/0000000004";
    public static String saveAdUnitId = "ca-app-pub-0000000000000000/0000000005";
    public static String startAdUnitId = "ca-app-pub-0000000000000000/0000000006";
    public static String exitAdUnitId = "ca-app-pub-0000000000000000/0000000007";
    public static String firstSpareAdUnitId = "ca-app-pub-0000000000000000/0000000008";
    public static String secondSpareAdUnitId = "ca-app-pub-0000000000000000/0000000009";
    public static String thirdSpareAdUnitId = "ca-app-pub-0000000000000000/0000000010";
    public static String fourthSpareAdUnitId = "ca-app-pub-0000000000000000/0000000011";
    public static ArrayList<MediaItem> pendingItems = new ArrayList();
    public static ArrayList<MediaItem> finishedItems = new ArrayList();
    public static String siteUrl = "https://policy.example/view/app";
    public static String nativeDataUrl = "http://data.example/appdata/all_native_data.php";
    /**
     * Must return a JSON array at top level, since loadAppData reads the whole body as one string
     * and hands it straight to JSONArray.
     */
    public static String appDataUrl = "http://data.example/appdata/all_app_data.php";
    public static String searchText = "";
    public static String tag = "";
    public static String extra;
    /**
     * Absolute file paths queued for hideSelectedFiles, which empties this list after every run
     * whether or not each file succeeded.
     */
    public static ArrayList<String> selectedPaths = new ArrayList();
    public static String sourceActivity = "";
    public static ArrayList<MediaItem> allMediaItems = new ArrayList();
    public static ArrayList<MediaItem> mediaItems = new ArrayList();
    public static ArrayList<MediaItem> folderMediaItems = new ArrayList();
    public static ArrayList<MediaItem> videoItems = new ArrayList();
    public static ArrayList<MediaItem> tempItems = new ArrayList();
    public static ArrayList<FolderItem> folderItems = new ArrayList();
    public static boolean reloadRequired = false;
    /**
     * Target folder for hideSelectedFiles; null or "" sends files into defaultBucket instead.
     */
    public static String folderName;
    public static String folderPath;
    public static String folderMode;
    public static String currentPath;
    public static ArrayList<String> unlockPaths = new ArrayList();
    public static String videoPath;
    public static String currentItem;

    /**
     * Returns image files whose path contains text, in reverse cursor order, followed by matching
     * videos from findVideos; images always come first.
     */
    public static ArrayList<Album> findImages(String text, Context context) {
        ArrayList albums = new ArrayList();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "_display_name", "_size"};
        // text is bound as a selection argument rather than spliced into the SQL, but any % or _
        // inside it still acts as a LIKE wildcard; an empty text matches every path.
        Cursor query = context.getContentResolver().query(uri, projection, "_data like ? ", new String[]{"%" + text + "%"}, null);
        try {
            // On an empty cursor moveToFirst returns false and the first getString then throws, so
            // control reaches the catch with nothing added and the result holds only videos.
            query.moveToFirst();
            // A row is read before moveToNext is tested, which is why the empty case depends on
            // that exception.
            while (true) {
                Album album = new Album();
                album.path = query.getString(query.getColumnIndex("_data"));
                album.duration = "";
                albums.add(album);
                if (!query.moveToNext()) {
                    break;
                }
            }
            query.close();
            // Reverse the cursor order
            ArrayList reversed = new ArrayList();
            // Walks from the last index down to 0, so rows read as A, B, C come out as C, B, A.
            for (int size = albums.size() - 1; size > -1; size--) {
                reversed.add(albums.get(size));
            }
            // If a row fails mid-loop, this swap is skipped and the rows read so far are returned
            // in cursor order.
            albums = reversed;
        } catch (Exception e) {
            e.printStackTrace();
            // A null cursor arrives here through the NullPointerException on moveToFirst, hence
            // the null check before close.
            if (query != null) {
                query.close();
            }
        }
        // Runs even when the image query failed, so matching videos are still returned.
        albums.addAll(findVideos(text, context));
        return albums;
    }

    /**
     * Same query, loop and reversal as findImages against the video table, also reading each row's
     * duration; a failure returns the rows read so far, unreversed, or an empty list.
     */
    public static ArrayList<Album> findVideos(String text, Context context) {
        ArrayList albums = new ArrayList();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "_display_name", "_size", "duration"};
        Cursor query = context.getContentResolver().query(uri, projection, "_data like ? ", new String[]{"%" + text + "%"}, null);
        try {
            query.moveToFirst();
            while (true) {
                Album album = new Album();
                album.path = query.getString(query.getColumnIndex("_data"));
                album.duration = query.getString(query.getColumnIndex("duration"));
                albums.add(album);
                if (!query.moveToNext()) {
                    break;
                }
            }
            query.close();
            // Reverse the cursor order
            ArrayList reversed = new ArrayList();
            for (int size = albums.size() - 1; size > -1; size--) {
                reversed.add(albums.get(size));
            }
            albums = reversed;
        } catch (Exception e) {
            e.printStackTrace();
            if (query != null) {
                query.close();
            }
        }
        return albums;
    }

    /**
     * Groups every image row into one GalleryImage per folder key, counting its files and keeping
     * path as the folder's last file, then appends getVideoAlbums; a folder holding both images
     * and videos appears twice, once in each part.
     */
    public static ArrayList<GalleryImage> getImageAlbums(Context context) {
        String folderPath;
        ArrayList<GalleryImage> albums = new ArrayList<>();
        ArrayList seenFolders = new ArrayList();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "_display_name", "bucket_display_name", "bucket_id"};
        // No selection or sort order, so every image row is scanned in the provider's default
        // order.
        Cursor query = context.getContentResolver().query(uri, projection, null, null, null);
        try {
            // Only guards moveToFirst; with a null cursor the first getString still throws and the
            // catch returns no image folders.
            if (query != null) {
                query.moveToFirst();
            }
            while (true) {
                GalleryImage galleryImage = new GalleryImage();
                String fileName = query.getString(query.getColumnIndex("_display_name"));
                String bucketName = query.getString(query.getColumnIndex("bucket_display_name"));
                String filePath = query.getString(query.getColumnIndex("_data"));
                // Folder path: the file path up to and including the bucket name
                try {
                    // E.g. "/sd/DCIM/Camera/a.jpg" with bucket "Camera" gives "/sd/DCIM/Camera/";
                    // lastIndexOf keeps nested names right, so "/x/Camera/Camera/b.jpg" gives
                    // "/x/Camera/Camera/".
                    folderPath = filePath.substring(0, filePath.lastIndexOf(bucketName + "/")) + bucketName + "/";
                } catch (Exception unused) {
                    // Reached when the bucket name is null or absent from the path (lastIndexOf
                    // gives -1 and substring throws); then every occurrence of the file name is
                    // removed, e.g. "/sd/Pics/b.png" becomes "/sd/Pics/".
                    folderPath = filePath.replace(fileName, "");
                }
                // seenFolders holds folder keys already seen, so each folder gets exactly one
                // entry.
                if (!seenFolders.contains(folderPath)) {
                    seenFolders.add(folderPath);
                    galleryImage.id = folderPath;
                    galleryImage.name = bucketName;
                    galleryImage.path = filePath;
                    galleryImage.incrementCount();
                    albums.add(galleryImage);
                } else {
                    // Linear scan for the matching id; path is overwritten so it ends as the
                    // folder's last row, and count grows by one per file.
                    for (int i = 0; i < albums.size(); i++) {
                        if (albums.get(i).id.equals(folderPath)) {
                            albums.get(i).path = filePath;
                            albums.get(i).incrementCount();
                        }
                    }
                }
                // Closing on the last row ends the success path; the catch closes the cursor on
                // failure.
                if (!query.moveToNext()) {
                    query.close();
                    break;
                }
            }
        } catch (Exception e) {
            if (query != null) {
                query.close();
            }
        }
        // Video folders follow all image folders and are keyed in their own seen list.
        albums.addAll(getVideoAlbums(context));
        return albums;
    }

    /**
     * Same grouping as getImageAlbums over the video table, without appending anything; the entry
     * is added before its count is bumped, which gives the same result because the list holds that
     * same object.
     */
    public static ArrayList<GalleryImage> getVideoAlbums(Context context) {
        ArrayList<GalleryImage> albums = new ArrayList<>();
        ArrayList seenFolders = new ArrayList();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "_display_name", "bucket_display_name", "bucket_id"};
        Cursor query = context.getContentResolver().query(uri, projection, null, null, null);
        String folderPath;
        try {
            if (query != null) {
                query.moveToFirst();
            }
            while (true) {
                GalleryImage galleryImage = new GalleryImage();
                String fileName = query.getString(query.getColumnIndex("_display_name"));
                String bucketName = query.getString(query.getColumnIndex("bucket_display_name"));
                String filePath = query.getString(query.getColumnIndex("_data"));
                // Folder path: the file path up to and including the bucket name
                try {
                    folderPath = filePath.substring(0, filePath.lastIndexOf(bucketName + "/")) + bucketName + "/";
                } catch (Exception unused) {
                    folderPath = filePath.replace(fileName, "");
                }
                if (!seenFolders.contains(folderPath)) {
                    seenFolders.add(folderPath);
                    galleryImage.id = folderPath;
                    galleryImage.name = bucketName;
                    galleryImage.path = filePath;
                    albums.add(galleryImage);
                    galleryImage.incrementCount();
                } else {
                    for (int i = 0; i < albums.size(); i++) {
                        if (albums.get(i).id.equals(folderPath)) {
                            albums.get(i).path = filePath;
                            albums.get(i).incrementCount();
                        }
                    }
                }
                if (!query.moveToNext()) {
                    query.close();
                    break;
                }
            }
        } catch (Exception e) {
            if (query != null) {
                query.close();
            }
        }
        return albums;
    }

    /**
     * Does nothing unless loadStartAd has created the ad and it has finished loading.
     */
    public static void showStartAd() {
        InterstitialAd interstitialAd = startInterstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            startInterstitialAd.show();
        }
    }

    /**
     * A loaded ad is kept for reuse; a null field or an ad not yet loaded, including one still
     * loading, is replaced by a new instance with a fresh request. The five load methods below
     * follow the same pattern.
     */
    public static void loadPreviewAd(Context context) {
        InterstitialAd interstitialAd = previewInterstitialAd;
        if (interstitialAd == null) {
            previewInterstitialAd = new InterstitialAd(context);
            previewInterstitialAd.setAdUnitId(previewAdUnitId);
            previewInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (!interstitialAd.isLoaded()) {
            previewInterstitialAd = new InterstitialAd(context);
            previewInterstitialAd.setAdUnitId(previewAdUnitId);
            previewInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void loadExitAd(Context context) {
        InterstitialAd interstitialAd = exitInterstitialAd;
        if (interstitialAd == null) {
            exitInterstitialAd = new InterstitialAd(context);
            exitInterstitialAd.setAdUnitId(exitAdUnitId);
            exitInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (!interstitialAd.isLoaded()) {
            exitInterstitialAd = new InterstitialAd(context);
            exitInterstitialAd.setAdUnitId(exitAdUnitId);
            exitInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void loadMainAd(Context context) {
        InterstitialAd interstitialAd = mainInterstitialAd;
        if (interstitialAd == null) {
            mainInterstitialAd = new InterstitialAd(context);
            mainInterstitialAd.setAdUnitId(mainAdUnitId);
            mainInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (!interstitialAd.isLoaded()) {
            mainInterstitialAd = new InterstitialAd(context);
            mainInterstitialAd.setAdUnitId(mainAdUnitId);
            mainInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void loadListAd(Context context) {
        InterstitialAd interstitialAd = listInterstitialAd;
        if (interstitialAd == null) {
            listInterstitialAd = new InterstitialAd(context);
            listInterstitialAd.setAdUnitId(listAdUnitId);
            listInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (!interstitialAd.isLoaded()) {
            listInterstitialAd = new InterstitialAd(context);
            listInterstitialAd.setAdUnitId(listAdUnitId);
            listInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void loadSaveAd(Context context) {
        InterstitialAd interstitialAd = saveInterstitialAd;
        if (interstitialAd == null) {
            saveInterstitialAd = new InterstitialAd(context);
            saveInterstitialAd.setAdUnitId(saveAdUnitId);
            saveInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (!interstitialAd.isLoaded()) {
            saveInterstitialAd = new InterstitialAd(context);
            saveInterstitialAd.setAdUnitId(saveAdUnitId);
            saveInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void loadResultAd(Context context) {
        InterstitialAd interstitialAd = resultInterstitialAd;
        if (interstitialAd == null) {
            resultInterstitialAd = new InterstitialAd(context);
            resultInterstitialAd.setAdUnitId(resultAdUnitId);
            resultInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (!interstitialAd.isLoaded()) {
            resultInterstitialAd = new InterstitialAd(context);
            resultInterstitialAd.setAdUnitId(resultAdUnitId);
            resultInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Unlike the other loaders, always discards the current start ad, loaded or not, and requests
     * a new one.
     */
    public static void loadStartAd(Context context) {
        startInterstitialAd = new InterstitialAd(context);
        startInterstitialAd.setAdUnitId(startAdUnitId);
        startInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reads the house-ad list (a JSON array of AdItem fields) from appDataUrl on a background
     * thread and puts it into linkItems; any failure leaves linkItems as it was.
     */
    public static void loadAppData() {
        // Network I/O runs off the calling thread; the method returns at once, before linkItems
        // changes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(appDataUrl).openStream();
                    // The \A delimiter makes next() return the whole body as one token; an empty
                    // body throws NoSuchElementException, which the catch below logs.
                    JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    in.close();
                    ArrayList<AdItem> items = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AdItem adItem = new AdItem();
                        // optString yields "" for a missing key, so absent fields become empty
                        // strings rather than null.
                        adItem.title = object.optString("title");
                        adItem.description = object.optString("description");
                        adItem.imageUrl = object.optString("imageUrl");
                        adItem.url = object.optString("url");
                        adItem.subtitle = object.optString("subtitle");
                        adItem.category = object.optString("category");
                        items.add(adItem);
                    }
                    // Reached only after every object has parsed, so a malformed entry leaves the
                    // old list in place.
                    linkItems.clear();
                    linkItems.addAll(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Encrypts each path in selectedPaths into the hidden folder folderName (else defaultBucket),
     * videos under their name with ".swf" in place of the extension, then deletes the original,
     * drops its media store row and clears the selection.
     */
    public static void hideSelectedFiles(Activity activity) {
        // The directory is not created here; if it does not exist, opening the output stream
        // throws and that file is skipped with its original kept.
        String root = StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/") + "/VideoHide/";
        File dir = new File(root + (folderName == null || folderName.equals("") ? defaultBucket : folderName) + "/");
        for (String path : selectedPaths) {
            try {
                File file = new File(path);
                String name = file.getName();
                // E.g. "clip.MP4" gives dot 4 and ext "mp4", so the output is "clip.swf";
                // "photo.jpg" and a dotless "notes" keep their names because the extension does
                // not match.
                int dot = name.lastIndexOf(".");
                String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
                if (ext.matches("mp4|3gp|mkv|webm|avi|mov")) {
                    name = name.substring(0, dot) + ".swf";
                }
                // The original is deleted only after process returns; if process throws, control
                // jumps to the outer catch and the source file stays.
                FileCipher.process(FileCipher.KEY, FileCipher.IV, new FileInputStream(file), new FileOutputStream(new File(dir, name)));
                file.delete();
                try {
                    // In its own try block so a failed media store delete is only logged; the row
                    // is matched on the exact original path.
                    activity.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{path});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the loop regardless of failures, so files that could not be hidden drop out
        // of the selection as well.
        selectedPaths.clear();
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
