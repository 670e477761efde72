/*
 * Starts the app as the launcher would and records what its first screen shows. launch resolves
 * the launcher activity from the manifest and sets it up. It then draws the window, with any
 * showing dialog centered over a dimmed copy, into one bitmap saved as PNG. Finally it gathers
 * every visible non-empty text into texts in view order. start is the command-line entry and takes
 * the screen path and the house-ad list from system properties. LaunchTest calls launch directly
 * and reads activity and texts afterwards.
 */
package callerid.privacy.android.apps.calc.thevault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;


import app.media.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: launches the activity the manifest names as launcher, the way Android does,
 * writes a PNG of the screen (with its dialog, if one shows) and prints the texts shown.
 * Run: mvn -q test -Dtest=Launch -Dscreen=screen.png [-DappData=house-ad list file]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    public Activity activity;
    public List<String> texts = new ArrayList<>();

    @Test
    public void start() throws Exception {
        launch(new File(System.getProperty("screen", "screen.png")).getAbsoluteFile());
        for (String text : texts) {
            System.out.println(text);
        }
    }

    public void launch(File png) throws Exception {
        // the house-ad list comes from a file of this machine, the stand-in for the house-ad server
        AppState.appDataUrl = new File(System.getProperty("appData", "stubs/house-ads/all_app_data.json")).toURI().toString();
        // The query is limited to this package, so only its own launcher activity resolves.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup takes the activity from create through resume and visible. Idling the main looper
        // then runs whatever it posted to the main thread before the capture.
        activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap screen = capture(activity.getWindow());
        collect(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            Bitmap top = capture(dialog.getWindow());
            Canvas canvas = new Canvas(screen);
            // The main screen is dimmed with half-opaque black (alpha 128 of 255), and the dialog
            // is drawn centered: a 280-pixel-wide dialog on a 320-pixel screen starts at x 20.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.drawBitmap(top, (screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f, null);
            collect(dialog.getWindow().getDecorView());
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path line comes last, after the main window's texts and then the dialog's.
        texts.add("screen: " + png);
    }

    public Bitmap capture(Window window) {
        View decor = window.getDecorView();
        // Both sides are at least 1 because Bitmap.createBitmap rejects zero sizes, which a window
        // not yet laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        // The callback is empty; idling the main looper lets the copy complete into the bitmap
        // before it is returned.
        PixelCopy.request(window, bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        return bitmap;
    }

    public void collect(View view) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so key labels such as "=" are collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
