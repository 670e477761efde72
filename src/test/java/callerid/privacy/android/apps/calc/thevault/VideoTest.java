/*
 * Tests the videos screen, adding a gallery pick to it, and the video preview. For the preview it
 * checks playback from a decrypted copy, pausing on touch, and unhiding to the public Video
 * folder, including a blocked write and a name clash. Before each test a test content provider is
 * registered under the media store authority, so the unhide's media registration reaches it. open
 * keeps an ActivityController, so tests can pause and resume an activity and deliver a result. The
 * polling and list helpers come from ViewerTest.
 */
package callerid.privacy.android.apps.calc.thevault;

import static callerid.privacy.android.apps.calc.thevault.ViewerTest.await;
import static callerid.privacy.android.apps.calc.thevault.ViewerTest.files;
import static callerid.privacy.android.apps.calc.thevault.ViewerTest.names;
import static callerid.privacy.android.apps.calc.thevault.ViewerTest.settle;
import static callerid.privacy.android.apps.calc.thevault.ViewerTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.hidden.FolderListFragment;
import app.media.AppState;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllVideoShowActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.FullScreenImageActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ShowFolderImageActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.VideoPriviewActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.VideoGalleryActivity;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The video preview and the videos screen, from the launcher. */
public class VideoTest extends AppTestBase {
    /**
     * The unlocked home, kept so tests can open further screens from it.
     */
    Activity home;

    /** Unhide registers its output with the media store. */
    @Before
    public void mediaStore() {
        MediaStoreProvider.reset();
        // "media" is the MediaStore authority, so inserts the app makes into the media store land
        // in this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Builds the activity `from` started last and keeps its controller, to drive pause and resume. */
    @SuppressWarnings("unchecked")
    <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
        // Robolectric only records the started intent. The activity is then built here by hand
        // from that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is looked up from the component name and built with the same intent, so its
        // extras carry over. setup takes the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        idle();
        return controller;
    }

    /** Two videos hidden (and a photo); home → videos screen. */
    ActivityController<AllVideoShowActivity> videosScreen() throws Exception {
        // Two hidden videos in different folders plus one photo. The videos screen should list
        // only the two videos.
        hidden("Trip", "v1.swf", "one".getBytes());
        hidden("Default", "v2.swf", "two".getBytes());
        hidden("Trip", "a.jpg", ViewerTest.PNG);
        home = unlock();
        click(home, R.id.btn_videos);
        return open(home);
    }

    /** Taps the current page's play button in the viewer; the preview opens. */
    VideoPriviewActivity play(FullScreenImageActivity viewer) {
        // The pager is read from the viewer's static field. The img_view of its first child
        // carries the play action.
        ViewPager pager = FullScreenImageActivity.viewPager;
        pager.getChildAt(0).findViewById(R.id.img_view).performClick();
        idle();
        return next(viewer);
    }

    void unhide(VideoPriviewActivity preview) {
        click(preview, R.id.txt_download1);
        // Confirms the unhide dialog, then waits for the preview to finish, which it does only
        // after a successful unhide.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(preview::isFinishing);
    }

    @Test
    public void videosScreenListsHiddenVideosAndHidesGalleryPicks() throws Exception {
        ActivityController<AllVideoShowActivity> controller = videosScreen();
        AllVideoShowActivity videos = controller.get();
        // Two rows: the hidden photo is not listed.
        assertEquals(2, videos.recyclerView.getAdapter().getItemCount());

        click(videos, R.id.fab_gallery);
        ShadowActivity.IntentForResult picker = shadowOf(videos).getNextStartedActivityForResult();
        assertEquals(VideoGalleryActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The result is matched on this request code, so both the target class and the code are
        // pinned.
        assertEquals(7899, picker.requestCode);

        // An empty mp4 under Movies, with its path added to selectedPaths as the gallery screen
        // would add it.
        File pick = new File(Environment.getExternalStorageDirectory(), "Movies/new.mp4");
        pick.getParentFile().mkdirs();
        new FileOutputStream(pick).close();
        AppState.selectedPaths.add(pick.getAbsolutePath());
        // Pausing, delivering the result and resuming follows the lifecycle order in which
        // onActivityResult arrives between pause and resume.
        controller.pause();
        shadowOf(videos).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        controller.resume();
        idle();
        // The pick is added as a third row named new.swf, and the source file under Movies is
        // removed.
        assertEquals(3, videos.recyclerView.getAdapter().getItemCount());
        assertTrue(names(AppState.videoItems).contains("new.swf"));
        assertFalse(pick.exists());
    }

    @Test
    public void previewPlaysTheDecryptedCopyPausesAndUnhides() throws Exception {
        AllVideoShowActivity videos = videosScreen().get();
        tap(videos.recyclerView, 0);
        // The first row opens the viewer, and its play button opens the preview.
        VideoPriviewActivity preview = play(next(videos));
        File hiddenFile = new File(AppState.currentItem);
        File copy = new File(AppState.videoPath);
        // Which video is in row 0 is not fixed, so the expected bytes are chosen from the hidden
        // file's name.
        byte[] original = hiddenFile.getName().equals("v1.swf") ? "one".getBytes() : "two".getBytes();

        // The title shows the copy's name, and the copy holds the original bytes. The player's
        // source URI points at the copy, and playback is requested.
        assertEquals(copy.getName(), ((TextView) preview.findViewById(R.id.txt_titles)).getText().toString());
        assertArrayEquals(original, read(copy));
        assertEquals(copy.getAbsolutePath(), ((ExtractorMediaSource) preview.player.getMediaSource()).getUri().getPath());
        assertTrue(preview.player.getPlayWhenReady());
        // A single ACTION_DOWN at (1, 1) on the player view should pause playback.
        preview.findViewById(R.id.exoplayer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(preview.player.getPlayWhenReady());

        unhide(preview);
        // One IMG_<digits>.mp4 lands in Video with the original bytes. The hidden file and the
        // decrypted copy are both removed, but the hidden folder remains.
        File[] out = files("Video");
        assertEquals(1, out.length);
        assertTrue(out[0].getName().matches("IMG_\\d+\\.mp4"));
        assertArrayEquals(original, read(out[0]));
        assertFalse(hiddenFile.exists());
        assertFalse(copy.exists());
        assertTrue(hiddenFile.getParentFile().isDirectory());
        // One video is left in the list.
        assertEquals(1, AppState.videoItems.size());
    }

    @Test
    public void unhideFromThePreviewPrunesTheFolderAndAllLists() throws Exception {
        hidden("Trip", "a.jpg", ViewerTest.PNG);
        hidden("Trip", "v.swf", ViewerTest.VIDEO);
        home = unlock();
        click(home, R.id.btn_photos);
        Activity screen = next(home);
        // Waits for the All tab to load both items.
        await(() -> AppState.allMediaItems.size() == 2);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // Tab 1 is the folders list. Idling lets it build before its rows are searched.
        idle();
        for (int i = 0; i < AppState.folderItems.size(); i++) {
            // Trip is found by path suffix, because the row order of folderItems is not fixed.
            if (AppState.folderItems.get(i).path.endsWith("/Trip")) {
                tap(FolderListFragment.recyclerView, i);
            }
        }
        ShowFolderImageActivity trip = next(screen);
        // Taps v.swf by its index among the folder's items.
        tap(trip.recyclerView, names(AppState.folderMediaItems).indexOf("v.swf"));
        ActivityController<FullScreenImageActivity> viewer = open(trip);
        VideoPriviewActivity preview = play(viewer.get());
        unhide(preview);

        // Unhiding from the preview removes the video from both the folder list and the All list.
        assertEquals(List.of("a.jpg"), names(AppState.folderMediaItems));
        assertEquals(List.of("a.jpg"), names(AppState.allMediaItems));
        // Pausing and resuming the viewer rebuilds its pager from the pruned list. This leaves one
        // page and clears reloadRequired.
        viewer.pause().resume();
        idle();
        assertEquals(1, FullScreenImageActivity.imagePagerAdapter.getCount());
        assertFalse(AppState.reloadRequired);
    }

    @Test
    public void previewUnhideThatCannotWriteKeepsTheHiddenVideo() throws Exception {
        AllVideoShowActivity videos = videosScreen().get();
        tap(videos.recyclerView, 0);
        VideoPriviewActivity preview = play(next(videos));
        // A plain file named Video stops a directory being created at that path, so writing the
        // unhidden copy fails.
        new File(Environment.getExternalStorageDirectory(), "Video").createNewFile();
        click(preview, R.id.txt_download1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle waits for the background task and then runs what it posted.
        settle();
        // On failure the hidden video stays on disk, the preview stays open, and the progress
        // dialog is dismissed.
        assertTrue(new File(AppState.currentItem).exists());
        assertFalse(preview.isFinishing());
        assertFalse(preview.progressDialog.isShowing());
    }

    @Test
    public void previewUnhideTakesAFreeName() throws Exception {
        AllVideoShowActivity videos = videosScreen().get();
        tap(videos.recyclerView, 0);
        VideoPriviewActivity preview = play(next(videos));
        File video = new File(Environment.getExternalStorageDirectory(), "Video");
        video.mkdirs();
        // Creates IMG_0.mp4 through IMG_9999.mp4, so every name the count reaches below 10000 is
        // taken and the unhide should use IMG_10000.mp4.
        for (int n = 0; n < 10000; n++) {
            new File(video, "IMG_" + n + ".mp4").createNewFile();
        }
        // The decrypted copy is read now, because unhiding deletes it.
        byte[] original = read(new File(AppState.videoPath));
        unhide(preview);
        assertEquals(10001, video.list().length);
        assertArrayEquals(original, read(new File(video, "IMG_10000.mp4")));
    }
}
