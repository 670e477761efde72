/*
 * Walks the vault home after unlocking. Each main control opens its screen and returns, the menu
 * popup reaches feedback and the recovery screen, the browser's search button depends on the
 * YouTube app being installed, and back goes through an exit screen. Outgoing intents are
 * inspected through Robolectric's activity shadow rather than run. Installed packages are faked
 * through the shadow package manager. House ads reach the exit screen through AppState.linkItems,
 * which must be filled before the home opens.
 */
package callerid.privacy.android.apps.calc.thevault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.media.AppState;
import app.model.AdItem;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllTempVideoShowActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.AllVideoShowActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.BrowserActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ExitActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.FeedBackActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ForgotActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ImageVideoPriviewActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.MainCategoryActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.PlayStoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

/** The vault home, feedback, the search launcher and the exit screen. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeOpensEachScreenAndComesBack() {
        Activity home = unlock();
        assertTrue(home instanceof MainCategoryActivity);
        // Unlocking leaves the default bucket folder in place under root.
        assertTrue(new File(root, AppState.defaultBucket).isDirectory());
        // ids and screens pair by index, so both arrays must keep the same length and order.
        int[] ids = {R.id.btn_photos, R.id.btn_videos, R.id.btn_recycle, R.id.btn_browser, R.id.btn_apps};
        Class<?>[] screens = {ImageVideoPriviewActivity.class, AllVideoShowActivity.class,
                AllTempVideoShowActivity.class, BrowserActivity.class, PlayStoreActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(home, ids[i]);
            Activity screen = next(home);
            assertEquals(screens[i], screen.getClass());
            // Each screen is closed before the next control is tried, and the home must still be
            // alive to take the next click.
            screen.finish();
            idle();
            assertFalse(home.isFinishing());
        }
        assertEquals(FeedBackActivity.class, menuEntry(home, 0).getClass());
        assertEquals(ForgotActivity.class, menuEntry(home, 1).getClass());
    }

    @Test
    public void feedbackSendsMailOrAsksForText() {
        FeedBackActivity feedback = (FeedBackActivity) menuEntry(unlock(), 0);
        // With empty text, only a toast appears and no intent is started.
        click(feedback, R.id.btn_views);
        assertEquals("Please Write Somthing.......", toast());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        feedback.editText.setText("Hi");
        ((Spinner) feedback.findViewById(R.id.spinner)).setSelection(1);
        // Spinner entry 1 becomes the mail subject "Problem".
        idle();
        click(feedback, R.id.btn_views);
        // The send control wraps a message/rfc822 intent in a chooser. The inner intent carries
        // the recipient, the subject and the typed text.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Problem", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void youtubeSearchOpensTheAppOrTellsWhy() {
        Activity home = unlock();
        click(home, R.id.btn_browser);
        BrowserActivity browser = next(home);
        click(browser, R.id.btn_youtube);
        // An empty search field only toasts.
        assertEquals("Please Enter The Text...", toast());

        ((EditText) browser.findViewById(R.id.edit_search)).setText("cats");
        click(browser, R.id.btn_youtube);
        // With text but no YouTube package installed, the app toasts and starts nothing.
        assertEquals("Please Install Youtube To Use This Functionality", toast());
        assertNull(shadowOf(browser).getNextStartedActivity());

        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // Installing the package in the shadow package manager is enough for the next click to
        // send a view intent aimed at that package, with the typed text as search_query.
        shadowOf(context.getPackageManager()).installPackage(youtube);
        click(browser, R.id.btn_youtube);
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.google.android.youtube", view.getPackage());
        assertEquals("cats", view.getData().getQueryParameter("search_query"));

        // The close control finishes the browser.
        click(browser, R.id.btn_close);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void backShowsExitScreenToLeaveOrStay() {
        AdItem house = new AdItem();
        house.title = "House app";
        house.url = "https://apps.example/house";
        // Added before unlock so the exit screen has a house ad to show.
        AppState.linkItems.add(house);
        MainCategoryActivity home = (MainCategoryActivity) unlock();

        home.onBackPressed();
        ExitActivity exit = next(home);
        // The stand-in never fills, so the house ad takes the native slot.
        RelativeLayout slot = exit.findViewById(R.id.rel_adaptive_view);
        assertEquals("House app", ((TextView) slot.findViewById(R.id.ad_title)).getText().toString());
        // No closes only the exit screen; the home stays open.
        click(exit, R.id.btn_no);
        assertTrue(exit.isFinishing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = next(home);
        // Yes finishes the exit screen as well; the test checks only that.
        click(exit, R.id.btn_yes);
        assertTrue(exit.isFinishing());
    }

    /** Opens the home's menu popup and taps entry `index`; returns the screen it started. */
    private Activity menuEntry(Activity home, int index) {
        // The listener is called through the popup's shadow, so no popup is drawn or touched. Menu
        // index 0 is feedback and index 1 the recovery screen.
        click(home, R.id.btn_menu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
        return next(home);
    }
}
