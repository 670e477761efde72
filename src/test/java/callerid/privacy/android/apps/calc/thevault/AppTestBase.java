/*
 * Base class for Robolectric tests that drive the app through its real screens. resetState runs
 * before each test and replaces AppState's shared lists and flags, so no test sees data left by
 * another. launch, press, unlock and next then move through the UI as a user and Android would,
 * idling the main looper after each step so posted work runs. hidden writes files encrypted with
 * FileCipher's KEY and IV under root, so tests can set up vault content without going through the
 * hiding screens.
 */
package callerid.privacy.android.apps.calc.thevault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.media.AppState;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.CalculatorActivity;
import crypto.FileCipher;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Helpers the tests share: the app's statics reset, the launcher, the keypad, following a started
 * activity the way Android would, and hidden files written the way hiding writes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String CODE = "1234";
    /**
     * KEYS and KEY_IDS run in parallel, with 19 entries each: the character at index i of KEYS is
     * the button at KEY_IDS[i]. For example, 'x' is at index 12, which is button_multiplication.
     */
    public static final String KEYS = "0123456789+-x\u00f7%(.C=";
    public static final int[] KEY_IDS = {R.id.button_zero, R.id.button_one, R.id.button_two, R.id.button_three,
            R.id.button_four, R.id.button_five, R.id.button_six, R.id.button_seven, R.id.button_eight,
            R.id.button_nine, R.id.button_addition, R.id.button_subtraction, R.id.button_multiplication,
            R.id.button_division, R.id.button_percent, R.id.button_parentheses, R.id.button_dot,
            R.id.button_clear, R.id.button_equal};

    public Context context;
    public File root;

    @Before
    public void resetState() {
        context = RuntimeEnvironment.getApplication();
        AppState.selectedPaths = new ArrayList<>();
        AppState.allMediaItems = new ArrayList<>();
        AppState.mediaItems = new ArrayList<>();
        AppState.folderMediaItems = new ArrayList<>();
        AppState.videoItems = new ArrayList<>();
        AppState.tempItems = new ArrayList<>();
        AppState.folderItems = new ArrayList<>();
        // linkItems is cleared in place, while the lists above are replaced with new ones.
        AppState.linkItems.clear();
        AppState.folderName = null;
        AppState.sourceActivity = "";
        AppState.reloadRequired = false;
        AppState.appDataUrl = "file:///nonexistent/all_app_data.json";
        // Matches the path the activities build from StringUtils.concat plus "/VideoHide/".
        root = new File(Environment.getExternalStorageDirectory(), "Android/data/obb/files/VideoHide");
    }

    /** Starts the launcher activity as Android does. */
    public CalculatorActivity launch() {
        // Passing the launcher intent gives the activity the same intent a home-screen launch
        // would.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The code is set and the recovery answer saved, as after the first run. */
    public void setUpCode() {
        // These are the preference files and keys the app itself uses, and alexmorgan== and
        // calculatorPass== are taken as they stand. commit() writes at once, so the values are
        // stored before any activity starts.
        context.getSharedPreferences("checkSafePassword", Context.MODE_PRIVATE).edit()
                .putBoolean("alexmorgan==", true).putString("calculatorPass==", CODE).putBoolean("emailSet", true).commit();
        context.getSharedPreferences("uvs", Context.MODE_PRIVATE).edit().putString("key", "Pet?").putString("value", "Rex").commit();
    }

    /** Clicks the keypad: digits, + - x ÷ % ( . C =. */
    public void press(Activity calculator, String keys) {
        for (char key : keys.toCharArray()) {
            // A character that is not in KEYS makes indexOf return -1 and throws
            // ArrayIndexOutOfBoundsException, so only keypad characters may be passed.
            calculator.findViewById(KEY_IDS[KEYS.indexOf(key)]).performClick();
        }
        idle();
    }

    public String display(Activity calculator) {
        return ((android.widget.TextView) calculator.findViewById(R.id.textView_input_numbers)).getText().toString();
    }

    /** From the launcher: the code and "=" open the vault home. */
    public Activity unlock() {
        setUpCode();
        CalculatorActivity calculator = launch();
        press(calculator, CODE + "=");
        // next throws AssertionError if the keys pressed did not start any activity.
        return next(calculator);
    }

    /** Builds the activity that `from` started last, with its intent, as Android would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so another call returns the
        // activity started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        try {
            // The class is read from the intent's component, so only intents with an explicit
            // component can be followed here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public void idle() {
        // Runs the main-looper tasks due within the next second of virtual time, so anything
        // posted with a delay of up to one second has run before the test checks the UI.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Writes a hidden file into VideoHide/<folder>/ through the app's cipher, as hiding does. */
    public File hidden(String folder, String name, byte[] plain) throws Exception {
        File dir = new File(root, folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // process closes both streams itself, so the file is complete when this returns.
        FileCipher.process(FileCipher.KEY, FileCipher.IV, new ByteArrayInputStream(plain), new FileOutputStream(file));
        return file;
    }

    public byte[] read(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }
}
