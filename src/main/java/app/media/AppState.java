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

/**
 * Process-wide shared state held in statics, so values last as long as the process and every
 * screen sees the same ones.
 */
public class AppState {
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
    public static ArrayList<AdItem> linkItems = new ArrayList();
    public static String appName = "";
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
    public static String appDataUrl = "http://data.example/appdata/all_app_data.php";
    public static String searchText = "";
    public static String tag = "";
    public static String extra;
    public static ArrayList<String> selectedPaths = new ArrayList();
    public static String sourceActivity = "";
    public static ArrayList<MediaItem> allMediaItems = new ArrayList();
    public static ArrayList<MediaItem> mediaItems = new ArrayList();
    public static ArrayList<MediaItem> folderMediaItems = new ArrayList();
    public static ArrayList<MediaItem> videoItems = new ArrayList();
    public static ArrayList<MediaItem> tempItems = new ArrayList();
    public static ArrayList<FolderItem> folderItems = new ArrayList();
    public static boolean reloadRequired = false;
    public static String folderName;
    public static String folderPath;
    public static String folderMode;
    public static String currentPath;
    public static ArrayList<String> unlockPaths = new ArrayList();
    public static String videoPath;
    public static String currentItem;

    /**
     * Returns image files whose path contains str, in reverse cursor order, followed by matching
     * videos from findVideos; images always come first.
     */
    public static ArrayList<Album> findImages(String str, Context context) {
        ArrayList arrayList = new ArrayList();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] strArr = new String[]{"_data", "_display_name", "_size"};
        // str is bound as a selection argument rather than spliced into the SQL, but any % or _
        // inside it still acts as a LIKE wildcard; an empty str matches every path.
        Cursor query = context.getContentResolver().query(uri, strArr, "_data like ? ", new String[]{"%" + str + "%"}, null);
        try {
            // On an empty cursor the first read throws; the catch leaves the list empty and videos
            // are still appended.
            query.moveToFirst();
            while (true) {
                Album album = new Album();
                album.path = query.getString(query.getColumnIndex("_data"));
                // Images have no duration column, so an empty string keeps the field non-null.
                album.duration = "";
                arrayList.add(album);
                if (!query.moveToNext()) {
                    break;
                }
            }
            query.close();
            // Reverse the cursor order
            ArrayList arrayList2 = new ArrayList();
            // The reversal runs only if the whole read succeeded; a failure mid-loop keeps the
            // partial list in cursor order.
            for (int size = arrayList.size() - 1; size > -1; size--) {
                arrayList2.add(arrayList.get(size));
            }
            arrayList = arrayList2;
        } catch (Exception e) {
            e.printStackTrace();
            if (query != null) {
                query.close();
            }
        }
        arrayList.addAll(findVideos(str, context));
        return arrayList;
    }

    /**
     * Same search as findImages over the video store, also reading the duration column; results
     * come back reversed.
     */
    public static ArrayList<Album> findVideos(String str, Context context) {
        ArrayList arrayList = new ArrayList();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] strArr = new String[]{"_data", "_display_name", "_size", "duration"};
        Cursor query = context.getContentResolver().query(uri, strArr, "_data like ? ", new String[]{"%" + str + "%"}, null);
        try {
            query.moveToFirst();
            while (true) {
                Album album = new Album();
                album.path = query.getString(query.getColumnIndex("_data"));
                // Duration is kept as the raw column text, with no unit conversion.
                album.duration = query.getString(query.getColumnIndex("duration"));
                arrayList.add(album);
                if (!query.moveToNext()) {
                    break;
                }
            }
            query.close();
            // Reverse the cursor order
            ArrayList arrayList2 = new ArrayList();
            for (int size = arrayList.size() - 1; size > -1; size--) {
                arrayList2.add(arrayList.get(size));
            }
            arrayList = arrayList2;
        } catch (Exception e) {
            e.printStackTrace();
            if (query != null) {
                query.close();
            }
        }
        return arrayList;
    }

    /**
     * Groups images by folder: one GalleryImage per distinct folder path, with id set to that
     * path, name to the bucket name and count to the number of files. Video folders are appended
     * as separate entries, so a folder holding both kinds appears twice.
     */
    public static ArrayList<GalleryImage> getImageAlbums(Context context) {
        String str;
        ArrayList<GalleryImage> arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] strArr = new String[]{"_data", "_display_name", "bucket_display_name", "bucket_id"};
        Cursor query = context.getContentResolver().query(uri, strArr, null, null, null);
        try {
            if (query != null) {
                query.moveToFirst();
            }
            while (true) {
                GalleryImage galleryImage = new GalleryImage();
                String string = query.getString(query.getColumnIndex("_display_name"));
                String string2 = query.getString(query.getColumnIndex("bucket_display_name"));
                String string3 = query.getString(query.getColumnIndex("_data"));
                // Folder path: the file path up to and including the bucket name
                try {
                    // Example: /storage/emulated/0/DCIM/Camera/a.jpg with bucket Camera gives
                    // /storage/emulated/0/DCIM/Camera/. When "bucket/" is not in the path,
                    // lastIndexOf returns -1, substring throws, and the fallback strips the file
                    // name instead, removing every occurrence of it.
                    str = string3.substring(0, string3.lastIndexOf(string2 + "/")) + string2 + "/";
                } catch (Exception unused) {
                    str = string3.replace(string, "");
                }
                // arrayList2 holds folder keys already seen, so each folder gets exactly one
                // entry.
                if (!arrayList2.contains(str)) {
                    arrayList2.add(str);
                    galleryImage.id = str;
                    galleryImage.name = string2;
                    galleryImage.path = string3;
                    galleryImage.incrementCount();
                    arrayList.add(galleryImage);
                } else {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).id.equals(str)) {
                            // path is overwritten on each hit, so it ends up as the folder's last
                            // file in cursor order.
                            arrayList.get(i).path = string3;
                            arrayList.get(i).incrementCount();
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
        arrayList.addAll(getVideoAlbums(context));
        return arrayList;
    }

    /**
     * Same grouping and folder-path rule as getImageAlbums over the video store; entries are not
     * merged with image folders.
     */
    public static ArrayList<GalleryImage> getVideoAlbums(Context context) {
        ArrayList<GalleryImage> arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] strArr = new String[]{"_data", "_display_name", "bucket_display_name", "bucket_id"};
        Cursor query = context.getContentResolver().query(uri, strArr, null, null, null);
        String str;
        try {
            if (query != null) {
                query.moveToFirst();
            }
            while (true) {
                GalleryImage galleryImage = new GalleryImage();
                String string = query.getString(query.getColumnIndex("_display_name"));
                String string2 = query.getString(query.getColumnIndex("bucket_display_name"));
                String string3 = query.getString(query.getColumnIndex("_data"));
                // Folder path: the file path up to and including the bucket name
                try {
                    str = string3.substring(0, string3.lastIndexOf(string2 + "/")) + string2 + "/";
                } catch (Exception unused) {
                    str = string3.replace(string, "");
                }
                if (!arrayList2.contains(str)) {
                    arrayList2.add(str);
                    galleryImage.id = str;
                    galleryImage.name = string2;
                    galleryImage.path = string3;
                    arrayList.add(galleryImage);
                    galleryImage.incrementCount();
                } else {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).id.equals(str)) {
                            arrayList.get(i).path = string3;
                            arrayList.get(i).incrementCount();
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
        return arrayList;
    }

    /**
     * Shows the start ad only when one exists and has finished loading; otherwise does nothing,
     * and never requests a replacement.
     */
    public static void showStartAd() {
        InterstitialAd interstitialAd = startInterstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            startInterstitialAd.show();
        }
    }

    /**
     * Starts a fresh request when no preview ad exists or the current one is not loaded; a loaded
     * ad is kept for showing. A request still in flight counts as not loaded, so calling again
     * drops it and starts over.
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

    /**
     * Same reload rule as loadPreviewAd, for the exit slot.
     */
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

    /**
     * Same reload rule as loadPreviewAd, for the main slot.
     */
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

    /**
     * Same reload rule as loadPreviewAd, for the list slot.
     */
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

    /**
     * Same reload rule as loadPreviewAd, for the save slot.
     */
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

    /**
     * Same reload rule as loadPreviewAd, for the result slot.
     */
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
     * Unlike the other loaders, this always replaces the start ad, discarding one that is already
     * loaded.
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
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(appDataUrl).openStream();
                    JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    in.close();
                    ArrayList<AdItem> items = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AdItem adItem = new AdItem();
                        adItem.title = object.optString("title");
                        adItem.description = object.optString("description");
                        adItem.imageUrl = object.optString("imageUrl");
                        adItem.url = object.optString("url");
                        adItem.subtitle = object.optString("subtitle");
                        adItem.category = object.optString("category");
                        items.add(adItem);
                    }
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
        String root = StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/") + "/VideoHide/";
        File dir = new File(root + (folderName == null || folderName.equals("") ? defaultBucket : folderName) + "/");
        for (String path : selectedPaths) {
            try {
                File file = new File(path);
                String name = file.getName();
                int dot = name.lastIndexOf(".");
                String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
                if (ext.matches("mp4|3gp|mkv|webm|avi|mov")) {
                    name = name.substring(0, dot) + ".swf";
                }
                FileCipher.process(FileCipher.KEY, FileCipher.IV, new FileInputStream(file), new FileOutputStream(new File(dir, name)));
                file.delete();
                try {
                    activity.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{path});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        selectedPaths.clear();
    }

    /**
     * True only when an active network exists and reports connected; that says nothing about
     * whether the internet is actually reachable.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
