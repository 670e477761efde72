/*
 * Tests, under Robolectric, that the more-apps screen opened from the unlocked home shows the
 * house-ad entries held in AppState.linkItems and opens each entry's url. The entries appear on
 * four pager pages and in a recycler list. serve writes a JSON array to a temporary file and
 * points AppState.appDataUrl at its file URI, so the load that unlocking starts reads that file.
 * Tests wait for that load to change linkItems before they open the screen. Other tests cover
 * preloaded items that survive a failed load, an empty array that clears them, and how many
 * entries each page needs before it fills.
 */
package callerid.privacy.android.apps.calc.thevault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.media.AppState;
import app.model.AdItem;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.PlayStoreActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The more-apps page, filled from the house-ad list that AppState.appDataUrl serves. */
public class MoreAppsTest extends AppTestBase {
    /**
     * Expected star text for pages 0 to 3, indexed by page. The served JSON carries no rating, so
     * these values come from the pages themselves.
     */
    static final String[] RATINGS = {"4.5", "4.6", "4.4", "4.7"};

    @Test
    public void moreAppsShowsServedListAndOpensLinks() throws Exception {
        // Five entries: the first four fill the four pages, and the fifth is reachable only
        // through the list.
        serve("[" + entry(0) + "," + entry(1) + "," + entry(2) + "," + entry(3) + "," + entry(4) + "]");
        Activity home = unlock();
        // Polls for up to 50 × 100 ms (five seconds) until the background load has put all five
        // items in linkItems. No failure is raised on timeout; the title asserts below catch a
        // load that never landed.
        for (int i = 0; i < 50 && AppState.linkItems.size() < 5; i++) {
            Thread.sleep(100);
        }
        PlayStoreActivity store = open(home);
        for (int i = 0; i < 4; i++) {
            View page = page(store, i);
            assertEquals("App " + i, text(page, R.id.txt_title));
            assertEquals("About " + i, text(page, R.id.txt_description));
            assertEquals(RATINGS[i], text(page, R.id.txt_star));
            page.findViewById(R.id.txt_install).performClick();
            // Each install button should start an activity whose data string is that page's entry
            // url.
            assertEquals("https://apps.example/" + i, shadowOf(store).getNextStartedActivity().getDataString());
        }

        RecyclerView list = store.findViewById(R.id.recycler_apps);
        assertEquals(5, list.getAdapter().getItemCount());
        // Scrolling and then idling lays out row 4, because findViewHolderForAdapterPosition
        // returns null for a row that has not been laid out.
        list.scrollToPosition(4);
        idle();
        View row = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("App 4", text(row, R.id.txt_app_name));
        row.performClick();
        Intent view = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/4", view.getDataString());

        // Clearing the active network makes the screen see no connection, so the same install
        // click now shows a toast and starts nothing.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page(store, 0).findViewById(R.id.txt_install).performClick();
        assertEquals("Check Your Internet Connection And Try Again.", toast());
        assertNull(shadowOf(store).getNextStartedActivity());
    }

    @Test
    public void failedOrEmptyLoadKeepsPageDefaults() throws Exception {
        // An unreachable list leaves what was there: four entries fill only the first three pages.
        for (int i = 0; i < 4; i++) {
            // These items are added before unlock. The count of 4 after the wait shows that the
            // load unlock starts did not replace them.
            AppState.linkItems.add(item(i));
        }
        Activity home = unlock();
        // A fixed 300 ms wait gives the load time to fail, because there is no list change to poll
        // for.
        Thread.sleep(300);
        assertEquals(4, AppState.linkItems.size());
        // With four entries only pages 0 to 2 are filled, which matches the per-page needs listed
        // in the test below.
        assertFilled(open(home), 3);

        // An empty list served empties it: every page keeps its default, and its button does nothing.
        serve("[]");
        home = unlock();
        // Polls until the served empty array has cleared linkItems.
        for (int i = 0; i < 50 && !AppState.linkItems.isEmpty(); i++) {
            Thread.sleep(100);
        }
        PlayStoreActivity store = open(home);
        assertFilled(store, 0);
        page(store, 0).findViewById(R.id.txt_install).performClick();
        assertNull(shadowOf(store).getNextStartedActivity());
        assertEquals(0, ((RecyclerView) store.findViewById(R.id.recycler_apps)).getAdapter().getItemCount());
    }

    @Test
    public void eachPageNeedsEnoughEntries() {
        Activity home = unlock();
        // Pages filled for 1, 2, 3 entries: the first needs one, the second three, the third four.
        int[] filled = {1, 1, 2};
        for (int n = 1; n <= 3; n++) {
            AppState.linkItems.add(item(n - 1));
            // The screen is reopened on every round because assertFilled finishes it, so each
            // round reads the list as it is at that point.
            assertFilled(open(home), filled[n - 1]);
        }
    }

    /** Asserts that the first `count` pages show their entries and the rest keep the layout's empty texts. */
    private void assertFilled(PlayStoreActivity store, int count) {
        for (int i = 0; i < 4; i++) {
            View page = page(store, i);
            // Pages at or beyond count must show the layout's empty text, not a stale or partial
            // entry.
            assertEquals("page " + i, i < count ? "App " + i : "", text(page, R.id.txt_title));
            assertEquals("page " + i, i < count ? RATINGS[i] : "", text(page, R.id.txt_star));
        }
        // Finishing the activity and idling tears it down before the next open, so the next open
        // builds a fresh activity.
        store.finish();
        idle();
    }

    private PlayStoreActivity open(Activity home) {
        click(home, R.id.btn_apps);
        // next returns the activity that home started last, here the store screen.
        return next(home);
    }

    /** Pages the pager to `index`, as a swipe does, and returns that page's view. */
    private View page(PlayStoreActivity store, int index) {
        ViewPager pager = store.findViewById(R.id.view_pager);
        // Switches without smooth scrolling, and the idle lets the pager create that page's
        // fragment.
        pager.setCurrentItem(index, false);
        idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>". The
        // lookup finds the fragment only once the page has been added.
        return store.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index).getView();
    }

    private void serve(String json) throws Exception {
        // A temporary file that is deleted when the JVM exits. Its file URI lets the app's loader
        // read it like a served list.
        File file = File.createTempFile("all_app_data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        AppState.appDataUrl = file.toURI().toString();
    }

    private static String entry(int i) {
        // The url becomes the install target. imageUrl names a path that does not exist, so
        // nothing in the test depends on an image.
        return "{\"title\":\"App " + i + "\",\"description\":\"About " + i + "\",\"imageUrl\":\"file:///nonexistent/" + i
                + ".png\",\"url\":\"https://apps.example/" + i + "\"}";
    }

    private static AdItem item(int i) {
        // Built directly with the same title, description and url as entry(i), so preloaded and
        // served items pass the same asserts.
        AdItem item = new AdItem();
        item.title = "App " + i;
        item.description = "About " + i;
        item.url = "https://apps.example/" + i;
        return item;
    }

    private static String text(View parent, int id) {
        // Casts to TextView, so the id must name a text view inside parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
