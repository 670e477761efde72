/*
 * Tests the first-launch recovery setup, a code change from the home menu, the error texts of the
 * change-password form, and the ad slot on that form's screen. Stored results are checked in the
 * "uvs" and "checkSafePassword" SharedPreferences files. The menu and error tests expect the
 * question "Pet?" and answer "Rex" to be in place after unlock() or setUpCode(), and they check
 * the code kept under "calculatorPass==".
 */
package callerid.privacy.android.apps.calc.thevault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.media.AppState;
import app.model.AdItem;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.CalculatorActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ConfirmEmailActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ForgotActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.MainCategoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

/** The recovery setup and the change of password. */
public class RecoveryTest extends AppTestBase {

    @Test
    public void recoveryAnswerIsSavedAndVaultOpens() {
        CalculatorActivity calc = launch();
        // Typing the code, "=", the code again and "=" sets and confirms a new code on a first
        // launch, which leads to the question-and-answer screen.
        press(calc, CODE + "=" + CODE + "=");
        ConfirmEmailActivity confirm = next(calc);
        ((EditText) confirm.findViewById(R.id.edit_question)).setText("Pet?");
        ((EditText) confirm.findViewById(R.id.edit_answer)).setText("Rex");
        // Saving should open the vault and store the question under "key" and the answer under
        // "value". It should also set the emailSet flag that marks recovery as done.
        click(confirm, R.id.btn_save);
        assertTrue(next(confirm) instanceof MainCategoryActivity);
        assertEquals("Pet?", context.getSharedPreferences("uvs", Context.MODE_PRIVATE).getString("key", null));
        assertEquals("Rex", context.getSharedPreferences("uvs", Context.MODE_PRIVATE).getString("value", null));
        assertTrue(context.getSharedPreferences("checkSafePassword", Context.MODE_PRIVATE).getBoolean("emailSet", false));
    }

    @Test
    public void changePasswordFromTheMenuUnlocksWithTheNewCode() {
        Activity home = unlock();
        click(home, R.id.btn_menu);
        // The menu is the latest popup Robolectric recorded. Item 1 is checked by title first, so
        // a reordered menu fails here and not in a later, less clear step.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem change = popup.getMenu().getItem(1);
        assertEquals("Change Password", change.getTitle().toString());
        // Calls the item listener directly, as a tap on the menu entry would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(change);
        ForgotActivity forgot = next(home);
        assertEquals("Pet?", ((TextView) forgot.findViewById(R.id.txt_question)).getText().toString());
        // The right answer and two matching four-digit codes should save 5678, show a toast and
        // close the form.
        fill(forgot, "Rex", "5678", "5678");
        assertEquals("Change Password Successfully", toast());
        assertTrue(forgot.isFinishing());
        // A fresh calculator that opens the vault on "5678=" proves the new code was stored.
        CalculatorActivity calc = launch();
        press(calc, "5678=");
        assertTrue(next(calc) instanceof MainCategoryActivity);
    }

    @Test
    public void changePasswordErrors() {
        setUpCode();
        // Built directly, without the home menu, so only the form's checks are exercised.
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        // Each case fails one check and leaves its message on a field: a wrong answer, an empty
        // answer, a three-digit code (below the 4 to 8 digit range), and codes that differ.
        fill(forgot, "Dog", "5678", "5678");
        assertEquals("Security Answer Wrong", String.valueOf(forgot.answerField.getError()));
        fill(forgot, "", "5678", "5678");
        assertEquals("Please Enter Security Answer", String.valueOf(forgot.answerField.getError()));
        fill(forgot, "Rex", "567", "567");
        assertEquals("Password set into 4 to 8 digit", String.valueOf(forgot.newPassField.getError()));
        fill(forgot, "Rex", "5678", "5679");
        assertEquals("Password Not Match", String.valueOf(forgot.newPassField.getError()));
        // After the four failed attempts the stored code is still CODE.
        assertEquals(CODE, context.getSharedPreferences("checkSafePassword", Context.MODE_PRIVATE).getString("calculatorPass==", null));
    }

    @Test
    public void failedNativeAdFallsBackToHouseAd() {
        // One house item is placed in linkItems before the screen opens. The slot should show that
        // item's title and description in place of a native ad.
        AdItem item = new AdItem();
        item.title = "Top App";
        item.description = "Best of all";
        AppState.linkItems.add(item);
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        // Idling runs the callbacks the ad load posted, so the slot is filled before it is read.
        idle();
        RelativeLayout slot = forgot.findViewById(R.id.rel_adaptive_view);
        assertEquals("Top App", ((TextView) slot.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Best of all", ((TextView) slot.findViewById(R.id.ad_des)).getText().toString());

        // With no house items the slot stays empty, with zero children.
        AppState.linkItems.clear();
        forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        idle();
        assertEquals(0, ((RelativeLayout) forgot.findViewById(R.id.rel_adaptive_view)).getChildCount());
    }

    /**
     * Fills the answer, new code and repeat fields, then taps done. Callers read the outcome from
     * field errors, toasts or the activity's finishing state.
     */
    private void fill(ForgotActivity forgot, String answer, String code, String again) {
        ((EditText) forgot.findViewById(R.id.edit_answer)).setText(answer);
        ((EditText) forgot.findViewById(R.id.edit_new_pass)).setText(code);
        ((EditText) forgot.findViewById(R.id.edit_conform_pass)).setText(again);
        click(forgot, R.id.txt_done);
    }
}
