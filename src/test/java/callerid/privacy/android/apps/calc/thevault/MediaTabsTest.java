/*
 * Checks the photos and videos tabs and a single folder's screen, reached from the vault home.
 * openTabs unlocks once and keeps home for later clicks. It then waits for both tab fragments to
 * finish loading, since their lists and thumbnails fill from background work; pause and
 * assertThumbnail poll the same way. The hidden-files tab and the Folder tab are told apart by
 * fragment type, and the Folder tab is pager page 1. png builds the 8x8 images whose width the
 * tests read back from loaded icons, and HideTest uses it too.
 */
package callerid.privacy.android.apps.calc.thevault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.hidden.FolderListFragment;
import app.hidden.HiddenMediaFragment;
import app.media.AppState;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllVideoShowActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.FullScreenImageActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ImageVideoPriviewActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ShowFolderImageActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.VideoGalleryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The photos and videos tabs and one folder's screen, from the vault home's photos control. */
public class MediaTabsTest extends AppTestBase {
    /**
     * Kept between calls so a test can go back to the same home after openTabs.
     */
    Activity home;

    @Test
    public void freshInstallShowsDefaultFolderAndCreatesTrip() {
        ImageVideoPriviewActivity tabs = openTabs();
        // A fresh install has no hidden files, so the empty view shows, and only the Default
        // folder is listed, with count 0.
        assertEquals(View.VISIBLE, tab(tabs, HiddenMediaFragment.class).findViewById(R.id.noVideo).getVisibility());
        assertEquals("Default 0", row(folders(tabs), 0));

        newFolder(tabs, "Trip");
        assertTrue(new File(root, "Trip").isDirectory());
        assertEquals(2, folders(tabs).getChildCount());
        // Row order is not fixed, so Trip may be first or second.
        assertTrue(row(folders(tabs), 0).equals("Trip 0") || row(folders(tabs), 1).equals("Trip 0"));
    }

    @Test
    public void createFolderRejectsEmptyAndExistingNames() {
        ImageVideoPriviewActivity tabs = openTabs();
        // An empty name toasts and leaves the dialog open, and root still holds only the default
        // folder.
        AlertDialog dialog = newFolder(tabs, "");
        assertEquals("Please Enter Folder Name", toast());
        assertTrue(dialog.isShowing());
        assertEquals(1, root.list().length);

        newFolder(tabs, "Trip");
        // A second Trip is refused the same way, and no third row appears.
        dialog = newFolder(tabs, "Trip");
        assertEquals("Already Folder Created", toast());
        assertTrue(dialog.isShowing());
        assertEquals(2, folders(tabs).getChildCount());
    }

    @Test
    public void hiddenItemsShowInTabsAndFolderOpensViewer() throws Exception {
        hidden("Trip", "a.png", png(Color.RED));
        hidden("Trip", "b.png", png(Color.BLUE));
        hidden(AppState.defaultBucket, "c.png", png(Color.GREEN));
        ImageVideoPriviewActivity tabs = openTabs();

        RecyclerView all = tab(tabs, HiddenMediaFragment.class).findViewById(R.id.recycler_views);
        // All three hidden files show in the first tab, across both folders, each with a decoded
        // icon 8 pixels wide.
        assertEquals(3, all.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertThumbnail(all.getChildAt(i));
            assertEquals(8, AppState.allMediaItems.get(i).icon.getWidth());
        }
        RecyclerView folders = folders(tabs);
        // The Trip row's index is found rather than assumed, as folder order can vary.
        int trip = row(folders, 0).equals("Trip 2") ? 0 : 1;
        assertEquals("Trip 2", row(folders, trip));

        folders.getChildAt(trip).performClick();
        idle();
        ShowFolderImageActivity folder = next(tabs);
        assertEquals("Trip", ((TextView) folder.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView grid = folder.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getChildCount());
        assertThumbnail(grid.getChildAt(1));
        assertEquals(8, AppState.folderMediaItems.get(1).icon.getWidth());

        // Tapping the second item points AppState.mediaItems at the folder's list itself and
        // records the folder screen as the source. The full-screen viewer then opens at that same
        // index 1.
        grid.getChildAt(1).performClick();
        idle();
        assertSame(AppState.folderMediaItems, AppState.mediaItems);
        assertEquals("ShowFolderImageActivity", AppState.sourceActivity);
        next(folder);
        assertEquals(1, FullScreenImageActivity.viewPager.getCurrentItem());
        assertTrue(AppState.mediaItems.get(1).path.startsWith(new File(root, "Trip").getAbsolutePath()));
    }

    @Test
    public void folderModeFollowsTheTabShown() {
        ImageVideoPriviewActivity tabs = openTabs();
        // folderMode is "off" while the first tab shows and turns "on" when the pager moves to the
        // Folder tab.
        assertEquals("off", AppState.folderMode);
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        assertEquals("on", AppState.folderMode);
    }

    @Test
    public void plainFileInTheRootHoldsNoHiddenFiles() throws Exception {
        hidden("Trip", "a.png", png(Color.RED));
        // A plain file in root sits beside the Trip folder.
        new File(root, "notes.txt").createNewFile();
        ImageVideoPriviewActivity tabs = openTabs();
        // No dialog shows and only a.png is counted, so the plain file adds no hidden items.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, HiddenMediaFragment.adapter.getItemCount());

        RecyclerView folders = folders(tabs);
        // It still gets a folder row, which opens a folder screen showing its empty text.
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (row(folders, i).startsWith("notes.txt")) {
                folders.getChildAt(i).performClick();
            }
        }
        idle();
        ShowFolderImageActivity notes = next(tabs);
        assertEquals(View.VISIBLE, notes.findViewById(R.id.txt_empty).getVisibility());
        click(home, R.id.btn_videos);
        // The videos list skips it too.
        assertEquals(0, ((AllVideoShowActivity) next(home)).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void missingRootShowsEmptyScreens() {
        home = unlock();
        // The root is removed after unlock, which created it, so the tabs load with it missing.
        ImageVideoPriviewActivity.deleteRecursively(root);
        ImageVideoPriviewActivity tabs = openTabs();
        assertEquals(View.VISIBLE, tab(tabs, FolderListFragment.class).findViewById(R.id.noVideo).getVisibility());

        click(home, R.id.btn_videos);
        AllVideoShowActivity videos = next(home);
        assertEquals(0, videos.recyclerView.getAdapter().getItemCount());
        click(videos, R.id.fab_gallery);
        VideoGalleryActivity picker = next(videos);
        click(picker, R.id.relative_Folder_select);
        // Even with no root, the picker's folder list holds one entry.
        assertEquals(1, picker.folderListAdapter.getItemCount());
    }

    /** From the launcher (unless home is open): unlock, then the home's photos and videos control; both tabs loaded. */
    private ImageVideoPriviewActivity openTabs() {
        if (home == null) {
            home = unlock();
        }
        click(home, R.id.btn_photos);
        ImageVideoPriviewActivity tabs = next(home);
        // Polls until the Folder tab fragment exists, the hidden-media adapter exists, and either
        // it has items or its empty view shows. Because && binds tighter than ||, the last clause
        // reads as no items and empty view not yet visible. After 100 rounds, about two seconds of
        // sleep, it goes on regardless.
        for (int i = 0; i < 100 && (tab(tabs, FolderListFragment.class) == null || HiddenMediaFragment.adapter == null
                || HiddenMediaFragment.adapter.getItemCount() == 0 && HiddenMediaFragment.emptyView.getVisibility() != View.VISIBLE); i++) {
            pause();
        }
        idle();
        return tabs;
    }

    private View tab(ImageVideoPriviewActivity tabs, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that type, or null while none is
        // attached, which openTabs waits out.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private RecyclerView folders(ImageVideoPriviewActivity tabs) {
        return tab(tabs, FolderListFragment.class).findViewById(R.id.recycler_views);
    }

    /** A folder row as shown: name and count. */
    private String row(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        // Name and count joined by one space, e.g. "Trip 2".
        return ((TextView) row.findViewById(R.id.txt_name)).getText() + " " + ((TextView) row.findViewById(R.id.txt_size)).getText();
    }

    /** The Folder tab's folder button, a name, OK. */
    private AlertDialog newFolder(ImageVideoPriviewActivity tabs, String name) {
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        // The folder button is only expected on the Folder tab, so the pager moves there first.
        idle();
        assertEquals(View.VISIBLE, tabs.folderFab.getVisibility());
        tabs.folderFab.performClick();
        idle();
        // The dialog is returned so callers can check whether a bad name left it open.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.findViewById(R.id.txt_ok).performClick();
        idle();
        return dialog;
    }

    private void assertThumbnail(View cell) {
        ImageView image = cell.findViewById(R.id.img_custome);
        // Thumbnails load in the background, so up to 100 pauses are allowed before the drawable
        // must be set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            pause();
        }
        assertNotNull(image.getDrawable());
    }

    private void pause() {
        idle();
        try {
            // Idling runs main-thread work, and the short sleep gives background threads time to
            // post theirs.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Wraps the interrupt so callers need not declare it.
            throw new RuntimeException(e);
        }
    }

    static byte[] png(int color) {
        // 8x8 pixels, so decoded icons of these files are 8 wide.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
