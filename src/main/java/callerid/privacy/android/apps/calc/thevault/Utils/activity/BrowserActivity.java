/*
 * Search screen with one text field and buttons for Google, Facebook, Instagram and YouTube
 * searches, plus a close button. Each button gets its own listener, built with this activity. The
 * public fields searchEditText and searchText are the only state here, and isPackageInstalled is a
 * static check that needs no instance.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.CloseBrowserClickListener;
import app.dialog.FacebookSearchClickListener;
import app.dialog.GoogleSearchClickListener;
import app.dialog.InstagramSearchClickListener;
import app.dialog.YoutubeSearchClickListener;

import callerid.privacy.android.apps.calc.thevault.R;

public class BrowserActivity extends AppCompatActivity {

    public EditText searchEditText;
    public String searchText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        searchEditText = findViewById(R.id.edit_search);
        findViewById(R.id.btn_google).setOnClickListener(new GoogleSearchClickListener(this));
        findViewById(R.id.btn_facebook).setOnClickListener(new FacebookSearchClickListener(this));
        findViewById(R.id.btn_instagram).setOnClickListener(new InstagramSearchClickListener(this));
        findViewById(R.id.btn_youtube).setOnClickListener(new YoutubeSearchClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new CloseBrowserClickListener(this));
    }

    /**
     * Asks the package manager for the package's info with no flags. An unknown name throws
     * NameNotFoundException, which is turned into false, so the result only says whether the
     * system knows the package.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
