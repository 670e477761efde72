/*
 * Drives the calculator screen key by key and checks its display, its toasts, the first-run code
 * setup and where the secret code leads. Tests that call setUpCode start with a code already set,
 * so the screen acts as a plain calculator. The first-run tests skip it and meet the welcome
 * dialog and the two-step code entry. What was stored is read back from the "checkSafePassword"
 * preferences.
 */
package callerid.privacy.android.apps.calc.thevault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.CalculatorActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ConfirmEmailActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.MainCategoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The calculator, the first-run code setup and the unlock. */
public class CalculatorTest extends AppTestBase {

    @Test
    public void calculatesAndRepeatsLastOperation() {
        setUpCode();
        CalculatorActivity calc = launch();
        press(calc, "5+3=");
        assertEquals("8", display(calc));
        // A bare "=" repeats the last operation on the result, so 8 plus 3 gives 11.
        press(calc, "=");
        assertEquals("11", display(calc));
        press(calc, "C7\u00f72=");
        assertEquals("3.5", display(calc));
        // The second "(" closes the group, since (2+3)x4 gives the asserted 20; had it opened a
        // new group, 2+3x4 would give 14.
        press(calc, "C(2+3(x4=");
        assertEquals("20", display(calc));
        // The percent key divides by 100, so 50 becomes 0.5.
        press(calc, "C50%=");
        assertEquals("0.5", display(calc));
    }

    @Test
    public void malformedExpressionsGiveTheirToasts() {
        setUpCode();
        CalculatorActivity calc = launch();
        // The second "+" is refused, so the display keeps "5+". The two toasts differ in the case
        // of "format", and each assertion pins its text exactly.
        press(calc, "5++");
        assertEquals("Wrong format", toast());
        assertEquals("5+", display(calc));
        ShadowToast.reset();
        press(calc, "=");
        assertEquals("Wrong Format", toast());
        ShadowToast.reset();
        press(calc, "C=");
        assertEquals("Wrong Format", toast());
        // After "C" the display is empty, so an operator with no number before it gets its own
        // message and adds nothing to the display.
        press(calc, "+");
        assertEquals("Wrong Format. Operand Without any numbers?", toast());
        assertEquals("", display(calc));
    }

    @Test
    public void firstRunSavesTheCodeAndOpensRecovery() {
        CalculatorActivity calc = launch();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        welcome.findViewById(R.id.tv_save).performClick();
        assertFalse(welcome.isShowing());
        // The first entry of the code opens a second dialog and clears the display for the repeat.
        // The second, matching entry stores the code and moves on to the email confirmation.
        press(calc, CODE + "=");
        assertTrue(ShadowDialog.getLatestDialog() != welcome && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", display(calc));
        press(calc, CODE + "=");
        SharedPreferences prefs = context.getSharedPreferences("checkSafePassword", Context.MODE_PRIVATE);
        assertEquals(CODE, prefs.getString("calculatorPass==", null));
        assertTrue(prefs.getBoolean("alexmorgan==", false));
        assertTrue(next(calc) instanceof ConfirmEmailActivity);
    }

    @Test
    public void firstRunRefusesBadCodes() {
        CalculatorActivity calc = launch();
        press(calc, "+");
        assertEquals("Only Digits Are Allowed For Password", toast());
        // Two digits fall below the four-digit minimum.
        press(calc, "12=");
        assertEquals("Please Enter 4-8 Digit Password", toast());
        // The code is entered, then 1235 as the repeat; it does not match, so nothing is saved.
        press(calc, "C" + CODE + "=1235=");
        assertEquals("Password Not Match", toast());
        assertFalse(context.getSharedPreferences("checkSafePassword", Context.MODE_PRIVATE).contains("calculatorPass=="));
    }

    @Test
    public void codeOpensTheVaultOtherNumbersAreArithmetic() {
        assertTrue(unlock() instanceof MainCategoryActivity);
        // With emailSet false, the code leads to the email confirmation instead of the vault.
        context.getSharedPreferences("checkSafePassword", Context.MODE_PRIVATE).edit().putBoolean("emailSet", false).commit();
        CalculatorActivity calc = launch();
        press(calc, CODE + "=");
        assertTrue(next(calc) instanceof ConfirmEmailActivity);
        // A number other than the code is only evaluated and shown.
        press(calc, "C9999=");
        assertEquals("9999", display(calc));
    }
}
