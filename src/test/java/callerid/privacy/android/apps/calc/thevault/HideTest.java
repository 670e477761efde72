/*
 * Exercises hiding media: pick photos or videos in the gallery pickers, choose a destination
 * folder, then check that the originals are gone from shared storage while encrypted copies under
 * root decrypt back to the same bytes. MediaStoreProvider is registered under the "media"
 * authority, so the app's queries reach it. Before each test it holds three small PNGs in two
 * buckets. The photo path hides files when the picker's hide control is pressed. In the video
 * test, the file stays in place until the calling screen receives the picker's result. AppState's
 * static fields carry the selection and the target folder between these steps.
 */
package callerid.privacy.android.apps.calc.thevault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.gallery.photo.PhotoAdapter;
import app.hidden.FolderListFragment;
import app.hidden.HiddenMediaFragment;
import app.media.AppState;
import app.model.MediaItem;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllVideoShowActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ShowFolderImageActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.GalleryActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.VideoGalleryActivity;
import crypto.FileCipher;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** Hiding photos (GalleryActivity) and videos (VideoGalleryActivity), the media store played by MediaStoreProvider. */
public class HideTest extends AppTestBase {
    /**
     * Two photos share the Camera bucket and one sits alone in Trips, so bucket titles and counts
     * can be checked.
     */
    File camera1, camera2, trips1;

    @Before
    public void mediaStore() throws Exception {
        // The provider's lists are static, so they are cleared before this test's files are added.
        MediaStoreProvider.reset();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        camera1 = photo("DCIM/Camera/a.png", Color.RED);
        camera2 = photo("DCIM/Camera/b.png", Color.BLUE);
        trips1 = photo("Pictures/Trips/c.png", Color.GREEN);
    }

    @Test
    public void galleryHidesPickedPhotosIntoChosenFolder() throws Exception {
        byte[] a = read(camera1), b = read(camera2);
        new File(root, "Trip").mkdirs();
        GalleryActivity gallery = galleryFromFolder("Default");
        // The title shows the bucket and its count: two files under DCIM/Camera.
        assertEquals("Camera(2)", gallery.titleText.getText().toString());
        RecyclerView grid = gallery.subRecycler;
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        idle();
        // Two taps select both photos, and the hide control counts them.
        assertEquals("  Hide (2)", gallery.hideButton.getText().toString());

        // Tapping the title opens the bucket list. Switching to Trips shows its one photo while
        // the two picks stay selected, as the hide step below proves by moving them.
        gallery.titleText.performClick();
        idle();
        rowNamed(gallery.mainRecycler, "Trips").performClick();
        idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(trips1.getPath(), ((PhotoAdapter) grid.getAdapter()).items.get(0).path);

        // The destination is chosen apart from the source bucket. Trip appears in the list only
        // because it exists under root, hence the mkdirs above.
        click(gallery, R.id.relative_Folder_select);
        rowNamed(gallery.folderRecycler, "Trip").performClick();
        idle();
        assertEquals("Trip", gallery.nameText.getText().toString());
        click(gallery, R.id.relative_hide);

        // Only the picked files leave shared storage. The hidden copies keep their names, differ
        // from the plain bytes and decrypt back to them, and one delete per file reaches the media
        // store.
        assertFalse(camera1.exists() || camera2.exists());
        assertTrue(trips1.exists());
        File hiddenA = new File(root, "Trip/a.png"), hiddenB = new File(root, "Trip/b.png");
        assertFalse(Arrays.equals(a, read(hiddenA)));
        assertArrayEquals(a, decrypt(hiddenA));
        assertArrayEquals(b, decrypt(hiddenB));
        assertEquals(2, MediaStoreProvider.deleted.size());
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
    }

    @Test
    public void videoPickedAndConfirmedByCallerLandsAsSwf() throws Exception {
        File clip = file("Movies/clip.mp4", "not really a movie".getBytes());
        MediaStoreProvider.videos.add(clip);
        Activity home = unlock();
        click(home, R.id.btn_videos);
        AllVideoShowActivity videos = next(home);
        click(videos, R.id.fab_gallery);
        // The request is peeked before next takes it, so its intent can be handed back later
        // together with the picker's result.
        Intent request = shadowOf(videos).peekNextStartedActivityForResult().intent;
        VideoGalleryActivity picker = next(videos);
        picker.subRecycler.getChildAt(0).performClick();
        click(picker, R.id.relative_hide);
        assertTrue(picker.isFinishing());
        // The picker only finishes; the file is still in place until the result reaches the videos
        // screen.
        assertTrue(clip.exists());

        shadowOf(videos).receiveResult(request, shadowOf(picker).getResultCode(), null);
        // With no folder chosen, the video lands in the Default folder with its extension changed
        // to .swf.
        assertFalse(clip.exists());
        assertArrayEquals("not really a movie".getBytes(), decrypt(new File(root, "Default/clip.swf")));
    }

    @Test
    public void hideWithNothingSelectedHidesNothing() {
        // Built directly, with nothing picked.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        click(gallery, R.id.relative_hide);
        // The hide control keeps its plain background, and pressing it does nothing: no finish, no
        // file moved, no delete sent.
        assertEquals(R.drawable.bg_hide, shadowOf(gallery.hideButton.getBackground()).getCreatedFromResId());
        assertFalse(gallery.isFinishing());
        assertTrue(camera1.exists() && camera2.exists());
        assertTrue(MediaStoreProvider.deleted.isEmpty());
    }

    @Test
    public void hiddenFilesRoundTripThroughThumbnailLoader() throws Exception {
        File clip = file("Movies/clip.mp4", "frames".getBytes());
        new File(root, "Trip").mkdirs();
        // Hides through AppState directly, without the screens. The folder name and the selected
        // paths are what hideSelectedFiles reads.
        AppState.folderName = "Trip";
        AppState.selectedPaths.add(camera1.getPath());
        AppState.selectedPaths.add(clip.getPath());
        AppState.hideSelectedFiles(Robolectric.buildActivity(Activity.class).create().get());

        // loadMediaItem decodes a hidden file with the files directory as its second argument. A
        // photo gets an icon of the PNG's 8-pixel width. A video gets type "video" and a videoPath
        // whose file holds the plain bytes.
        MediaItem photo = HiddenMediaFragment.loadMediaItem(new File(root, "Trip/a.png"), context.getFilesDir());
        assertNotNull(photo.icon);
        assertEquals(8, photo.icon.getWidth());
        MediaItem video = HiddenMediaFragment.loadMediaItem(new File(root, "Trip/clip.swf"), context.getFilesDir());
        assertEquals("video", video.type);
        assertArrayEquals("frames".getBytes(), read(new File(video.videoPath)));
        // The selection is emptied once the files are hidden.
        assertTrue(AppState.selectedPaths.isEmpty());
    }

    /** Photos only, then videos only: the searches that find nothing close their cursors too. */
    @Test
    public void galleryClosesEveryMediaStoreCursor() throws Exception {
        Robolectric.buildActivity(GalleryActivity.class).setup();
        MediaStoreProvider.images.clear();
        MediaStoreProvider.videos.add(file("Movies/clip.mp4", "frames".getBytes()));
        Robolectric.buildActivity(GalleryActivity.class).setup();
        // Eight queries in all across both launches. The provider records each cursor as it is
        // created, and every one must be closed, including those that returned no rows.
        assertEquals(8, MediaStoreProvider.cursors.size());
        for (Cursor cursor : MediaStoreProvider.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    /** Unlock, photos and videos, Folder tab, the named folder, its gallery button. */
    private GalleryActivity galleryFromFolder(String name) {
        Activity home = unlock();
        click(home, R.id.btn_photos);
        Activity tabs = next(home);
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        // Pager page 1 is the Folder tab, and its rows are matched by their name text.
        rowWithText(FolderListFragment.recyclerView, R.id.txt_name, name).performClick();
        idle();
        ShowFolderImageActivity folder = next(tabs);
        // The folder screen's gallery button opens the picker, which is returned for the test to
        // drive.
        click(folder, R.id.fab_gallery);
        return next(folder);
    }

    private View rowNamed(RecyclerView list, String name) {
        return rowWithText(list, R.id.imgname, name);
    }

    /**
     * Only rows currently laid out are searched, so a row scrolled off screen is not found. A miss
     * fails the test, naming the text sought.
     */
    private View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private File photo(String path, int color) throws Exception {
        // Writes an 8x8 solid PNG and lists it in the images table so the gallery sees it.
        File file = file(path, MediaTabsTest.png(color));
        MediaStoreProvider.images.add(file);
        return file;
    }

    private File file(String path, byte[] bytes) throws Exception {
        // Paths are relative to external storage, and parent folders are made as needed.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private byte[] decrypt(File hidden) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Runs FileCipher with its KEY and IV over the hidden file into a buffer, recovering the
        // bytes that were hidden.
        FileCipher.process(FileCipher.KEY, FileCipher.IV, new FileInputStream(hidden), out);
        return out.toByteArray();
    }
}
