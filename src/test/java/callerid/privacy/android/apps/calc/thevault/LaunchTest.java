/*
 * Runs Launch into a temporary folder on a fresh install. It checks that a non-empty PNG was
 * written and that the texts include calculator key labels and the first-run hint.
 */
package callerid.privacy.android.apps.calc.thevault;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start command: the launcher screen with its first-run dialog, as a PNG and its texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void launchWritesScreenAndTexts() throws Exception {
        File png = new File(temp.getRoot(), "screen.png");
        Launch launch = new Launch();
        launch.launch(png);
        // length() is 0 for a missing file, so this also proves the file was written.
        assertTrue(png.length() > 0);
        assertTrue(launch.texts.contains("="));
        assertTrue(launch.texts.contains("7"));
        assertTrue(launch.texts.contains("Set your secret code: type 4 to 8 digits and press \"=\"."));
    }
}
