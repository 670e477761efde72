/*
 * Tests the full-screen viewer's move, unhide, recycle-bin and delete actions. These are reached
 * from the photos screen's All tab, from a folder screen, from the videos screen and from the
 * recycle bin. After each action the test checks the files on disk and the AppState list of the
 * calling screen. photosScreen builds the shared fixture, and the navigation helpers lay out lists
 * and tap rows by item name. Work runs in AsyncTask threads, so await and settle alternate idling
 * the main looper with short real sleeps. The static helpers are also used by VideoTest.
 */
package callerid.privacy.android.apps.calc.thevault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.hidden.FolderListFragment;
import app.hidden.HiddenMediaFragment;
import app.media.AppState;
import app.model.FolderItem;
import app.model.MediaItem;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllTempVideoShowActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllVideoShowActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.FullScreenImageActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ImageVideoPriviewActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ShowFolderImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** The full-screen viewer and the recycle bin, from the launcher. */
public class ViewerTest extends AppTestBase {
    /**
     * The bytes of the hidden image. Unhide output is compared with them byte for byte.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * Plain bytes under a video name. Tests compare the bytes only; nothing is decoded or played.
     */
    static final byte[] VIDEO = "not really a video".getBytes();
    /**
     * The unlocked home, used later to reach the videos screen and the recycle bin.
     */
    Activity home;

    /** Trip holds a.jpg and v.swf, Other is empty; home → photos & videos, its All tab loaded. */
    ImageVideoPriviewActivity photosScreen() throws Exception {
        hidden("Trip", "a.jpg", PNG);
        hidden("Trip", "v.swf", VIDEO);
        // Other is created empty so it can serve as a move target and as an existing-name clash.
        new File(root, "Other").mkdirs();
        home = unlock();
        click(home, R.id.btn_photos);
        ImageVideoPriviewActivity screen = next(home);
        // Waits until the All tab holds both hidden items.
        await(() -> AppState.allMediaItems.size() == 2);
        return screen;
    }

    ShowFolderImageActivity openFolder(ImageVideoPriviewActivity screen, String name) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // Tab 1 is the folders list. Idling builds it before the adapter's items are read.
        idle();
        List<FolderItem> items = FolderListFragment.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            // Matches on the last path segment. If no folder matches, nothing is tapped and next
            // finds no new activity.
            if (new File(items.get(i).path).getName().equals(name)) {
                tap(FolderListFragment.recyclerView, i);
            }
        }
        return next(screen);
    }

    /** Taps the row of `name` in a media grid; the viewer opens. */
    FullScreenImageActivity openItem(Activity from, RecyclerView grid, List<MediaItem> items, String name) {
        tap(grid, names(items).indexOf(name));
        return next(from);
    }

    /** Move panel: taps the row whose last path segment is `name` (row 0 is "Create Folder"). */
    void moveTo(FullScreenImageActivity viewer, String name) {
        // Opens the move panel. Its rows are paths, and File.getName of the row "Create Folder" is
        // that text itself, so the same loop can pick it.
        click(viewer, R.id.linear_move);
        List<String> rows = viewer.folderAdapter.paths;
        for (int i = 0; i < rows.size(); i++) {
            if (new File(rows.get(i)).getName().equals(name)) {
                tap(viewer.folderRecycler, i);
                // Stops at the first match, so a later row with the same name is never tapped.
                return;
            }
        }
    }

    void confirm(int action) {
        // Unhide confirms through an AlertDialog's positive button. The other actions confirm
        // through the tv_save view of a custom dialog.
        if (action == R.id.linear_unhide) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        }
        idle();
    }

    void act(FullScreenImageActivity viewer, int action) {
        click(viewer, action);
        confirm(action);
        // The viewer finishes once the action's background work is done, so this waits for that.
        await(viewer::isFinishing);
    }

    static void tap(RecyclerView list, int position) {
        // Measuring and laying out at 1080 × 1920 creates view holders. Without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Advances the main looper's clock by one second, so click handlers and delayed posts run
        // before the caller checks the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Background tasks (AsyncTask) run on their own thread: idle until the condition holds. */
    static void await(BooleanSupplier condition) {
        // Up to 100 rounds. Each round advances the looper one second and sleeps 20 ms of real
        // time so background threads can progress, about two seconds of real time in all.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks again after the loop, so a condition that never held fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the background tasks started so far (they run one at a time), then runs what they posted. */
    static void settle() {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in the order they were queued. Once this marker
        // runs, every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        await(done::get);
        // Runs what those tasks posted back to the main thread, such as onPostExecute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static List<String> names(List<MediaItem> items) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    static int count(String folder) {
        for (FolderItem item : AppState.folderItems) {
            if (new File(item.path).getName().equals(folder)) {
                // Returns the count shown for the first folder whose last path segment matches.
                return item.count;
            }
        }
        // -1 means the folder is not listed at all, which is different from a listed folder with 0
        // items.
        return -1;
    }

    static File[] files(String dir) {
        File[] files = new File(Environment.getExternalStorageDirectory(), dir).listFiles();
        // listFiles returns null when the path is missing or is not a directory, so an empty array
        // lets callers assert a length of 0.
        return files == null ? new File[0] : files;
    }

    @Test
    public void viewerMovesToFolderAndUnhides() throws Exception {
        ImageVideoPriviewActivity screen = photosScreen();
        ShowFolderImageActivity trip = openFolder(screen, "Trip");
        FullScreenImageActivity viewer = openItem(trip, trip.recyclerView, AppState.folderMediaItems, "a.jpg");

        // Creating a folder named like the existing Other is refused with a toast, and nothing
        // moves.
        moveTo(viewer, "Create Folder");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text)).setText("Other");
        dialog.findViewById(R.id.txt_ok).performClick();
        assertEquals("Already Folder Selected", toast());

        // Moving to Other leaves v.swf in Trip and puts a.jpg in Other. Both counts drop to 1, the
        // folder list is pruned, and the viewer closes.
        moveTo(viewer, "Other");
        assertArrayEquals(new String[]{"v.swf"}, new File(root, "Trip").list());
        assertArrayEquals(new String[]{"a.jpg"}, new File(root, "Other").list());
        assertEquals(1, count("Trip"));
        assertEquals(1, count("Other"));
        assertEquals(List.of("v.swf"), names(AppState.folderMediaItems));
        assertTrue(viewer.isFinishing());

        ShowFolderImageActivity other = openFolder(screen, "Other");
        viewer = openItem(other, other.recyclerView, AppState.folderMediaItems, "a.jpg");
        // Unhiding from Other writes an IMG_<digits>.png with the PNG bytes even though the hidden
        // name was a.jpg, removes the hidden file, and leaves Other's count at 0.
        act(viewer, R.id.linear_unhide);
        File[] out = files("Pictures");
        assertEquals(1, out.length);
        assertTrue(out[0].getName().matches("IMG_\\d+\\.png"));
        assertArrayEquals(PNG, read(out[0]));
        assertFalse(new File(root, "Other/a.jpg").exists());
        assertEquals(0, count("Other"));
    }

    @Test
    public void moveToTheCurrentFolderKeepsTheFile() throws Exception {
        ShowFolderImageActivity trip = openFolder(photosScreen(), "Trip");
        FullScreenImageActivity viewer = openItem(trip, trip.recyclerView, AppState.folderMediaItems, "a.jpg");
        // Moving to the folder the file is already in only shows a toast. The bytes and the count
        // of 2 are unchanged, and the viewer stays open.
        byte[] before = read(new File(root, "Trip/a.jpg"));
        moveTo(viewer, "Trip");
        assertEquals("Already Folder Selected", toast());
        assertArrayEquals(before, read(new File(root, "Trip/a.jpg")));
        assertEquals(2, count("Trip"));
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void recycleBinTakesAVideoAndDeletesItForGood() throws Exception {
        ShowFolderImageActivity trip = openFolder(photosScreen(), "Trip");
        // Sends the video to the recycle bin, which leaves a.jpg alone in Trip.
        act(openItem(trip, trip.recyclerView, AppState.folderMediaItems, "v.swf"), R.id.linear_RecyclerBin);
        assertArrayEquals(new String[]{"a.jpg"}, new File(root, "Trip").list());
        assertEquals(List.of("a.jpg"), names(AppState.folderMediaItems));
        assertEquals(1, count("Trip"));

        click(home, R.id.btn_recycle);
        AllTempVideoShowActivity bin = next(home);
        // The bin screen lists the binned video.
        assertEquals(1, bin.recyclerView.getAdapter().getItemCount());
        assertEquals(List.of("v.swf"), names(AppState.tempItems));
        act(openItem(bin, bin.recyclerView, AppState.tempItems, "v.swf"), R.id.linear_delete);
        // Deleting from the bin leaves its directory with no files and empties tempItems.
        assertEquals(0, files("Android/data/obb/files/Recyclerbin").length);
        assertTrue(AppState.tempItems.isEmpty());
    }

    @Test
    public void eachCallingScreensListFollowsTheViewer() throws Exception {
        ImageVideoPriviewActivity screen = photosScreen();
        // All tab: "AllVideoAndImageActivity"
        act(openItem(screen, HiddenMediaFragment.recyclerView, AppState.allMediaItems, "v.swf"), R.id.linear_RecyclerBin);
        assertEquals(List.of("a.jpg"), names(AppState.allMediaItems));
        // Moving from the All tab updates the item's path in place to its new folder.
        moveTo(openItem(screen, HiddenMediaFragment.recyclerView, AppState.allMediaItems, "a.jpg"), "Other");
        assertEquals(new File(root, "Other/a.jpg").getAbsolutePath(), AppState.allMediaItems.get(0).path);
        // Unhiding from the All tab empties the list and writes the PNG to Pictures.
        act(openItem(screen, HiddenMediaFragment.recyclerView, AppState.allMediaItems, "a.jpg"), R.id.linear_unhide);
        assertTrue(AppState.allMediaItems.isEmpty());
        assertArrayEquals(PNG, read(files("Pictures")[0]));

        // Videos screen: "AllVideoshowActivity"
        hidden("Trip", "w.swf", VIDEO);
        click(home, R.id.btn_videos);
        AllVideoShowActivity videos = next(home);
        // The same move and recycle-bin checks are repeated through the videos screen and its
        // videoItems list.
        moveTo(openItem(videos, videos.recyclerView, AppState.videoItems, "w.swf"), "Other");
        assertEquals(new File(root, "Other/w.swf").getAbsolutePath(), AppState.videoItems.get(0).path);
        act(openItem(videos, videos.recyclerView, AppState.videoItems, "w.swf"), R.id.linear_RecyclerBin);
        assertTrue(AppState.videoItems.isEmpty());

        // Recycle bin: "AllTempVideoshowActivity"; a second move to the bin keeps the file there.
        click(home, R.id.btn_recycle);
        AllTempVideoShowActivity bin = next(home);
        // Sorted, because the bin's order is not asserted.
        assertEquals(List.of("v.swf", "w.swf"), names(AppState.tempItems).stream().sorted().toList());
        FullScreenImageActivity viewer = openItem(bin, bin.recyclerView, AppState.tempItems, "w.swf");
        // Sending an item already in the bin to the bin again only shows a toast, and both files
        // stay.
        click(viewer, R.id.linear_RecyclerBin);
        confirm(R.id.linear_RecyclerBin);
        assertEquals("Already Store in RecyclerBin", toast());
        assertEquals(2, files("Android/data/obb/files/Recyclerbin").length);
        // Unhiding from the bin removes w.swf from tempItems and writes its bytes to Video.
        act(viewer, R.id.linear_unhide);
        assertEquals(List.of("v.swf"), names(AppState.tempItems));
        assertArrayEquals(VIDEO, read(files("Video")[0]));
    }

    @Test
    public void unhideThatCannotWriteKeepsTheHiddenFile() throws Exception {
        ImageVideoPriviewActivity screen = photosScreen();
        // A plain file named Pictures stops the target directory being created, so the unhide
        // write fails.
        new File(Environment.getExternalStorageDirectory(), "Pictures").createNewFile();
        FullScreenImageActivity viewer = openItem(screen, HiddenMediaFragment.recyclerView, AppState.allMediaItems, "a.jpg");
        click(viewer, R.id.linear_unhide);
        confirm(R.id.linear_unhide);
        // settle waits for the failed task and its posted result.
        settle();
        // The hidden file stays, the All list keeps both items, and the viewer stays open.
        assertTrue(new File(root, "Trip/a.jpg").exists());
        assertEquals(2, AppState.allMediaItems.size());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void unhideTakesAFreeName() throws Exception {
        ImageVideoPriviewActivity screen = photosScreen();
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        // Creates IMG_0.png through IMG_9999.png, so the unhide must reach IMG_10000.png.
        for (int n = 0; n < 10000; n++) {
            new File(pictures, "IMG_" + n + ".png").createNewFile();
        }
        act(openItem(screen, HiddenMediaFragment.recyclerView, AppState.allMediaItems, "a.jpg"), R.id.linear_unhide);
        assertEquals(10001, pictures.list().length);
        assertArrayEquals(PNG, read(new File(pictures, "IMG_10000.png")));
    }

    /** The pager pages AppState.mediaItems: the unhide task changes it on the UI thread only. */
    @Test
    public void unhideLeavesThePagersListToTheUiThread() throws Exception {
        ImageVideoPriviewActivity screen = photosScreen();
        FullScreenImageActivity viewer = openItem(screen, HiddenMediaFragment.recyclerView, AppState.allMediaItems, "a.jpg");
        click(viewer, R.id.linear_unhide);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs one queued main-looper task and leaves the others queued. While the background
        // unhide deletes the file, anything it posts back has not yet run.
        shadowOf(Looper.getMainLooper()).runOneTask();
        File hidden = new File(root, "Trip/a.jpg");
        // Polls in real time for the background thread to remove the hidden file.
        for (int i = 0; i < 100 && hidden.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(hidden.exists());
        ViewPager pager = FullScreenImageActivity.viewPager;
        pager.requestLayout();
        // Measures the pager while the list change is still queued on the UI thread. The pager
        // must still find its list consistent with the pages it holds.
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        // Once the queued work runs, the viewer finishes and only v.swf is left in the All list.
        await(viewer::isFinishing);
        assertEquals(List.of("v.swf"), names(AppState.allMediaItems));
    }
}
