/*
 * Vault home, reached after unlocking: it makes sure the default hidden folder exists and sends
 * each button to its screen. Four buttons share onClick, which maps view ids to the photo, video,
 * recycle bin and browser screens; the apps and menu buttons have their own listeners.
 * showPopupMenuFor builds the Feedback / Change Password menu, and Back opens the exit
 * confirmation instead of closing the app.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.MainCategoryClickListener;
import app.dialog.OpenPlayStoreClickListener;
import app.media.AppState;
import app.text.StringUtils;

import callerid.privacy.android.apps.calc.thevault.R;

import java.io.File;

public class MainCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category);
        // Every listing assumes the hidden root and its default folder exist.
        new File(StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/") + "/VideoHide/" + AppState.defaultBucket).mkdirs();

        findViewById(R.id.btn_photos).setOnClickListener(this);
        findViewById(R.id.btn_videos).setOnClickListener(this);
        findViewById(R.id.btn_recycle).setOnClickListener(this);
        findViewById(R.id.btn_browser).setOnClickListener(this);
        findViewById(R.id.btn_apps).setOnClickListener(new OpenPlayStoreClickListener(this));
        findViewById(R.id.btn_menu).setOnClickListener(new MainCategoryClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Each case returns, so none falls through; an unknown id does nothing.
        switch (view.getId()) {
            case R.id.btn_photos:
                startActivity(new Intent(this, ImageVideoPriviewActivity.class));
                return;
            case R.id.btn_videos:
                startActivity(new Intent(this, AllVideoShowActivity.class));
                return;
            case R.id.btn_recycle:
                startActivity(new Intent(this, AllTempVideoShowActivity.class));
                return;
            case R.id.btn_browser:
                startActivity(new Intent(this, BrowserActivity.class));
                return;
            default:
                return;
        }
    }

    public static void showPopupMenuFor(final MainCategoryActivity activity, View view) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        // onMenuItemClick tests these item ids, 0 and 1; any id other than 0 opens ForgotActivity.
        popupMenu.getMenu().add(0, 0, 0, "Feedback");
        popupMenu.getMenu().add(0, 1, 1, "Change Password");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    activity.startActivity(new Intent(activity, FeedBackActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, ForgotActivity.class));
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity; it opens ExitActivity on top, and that screen's Yes
        // calls finishAffinity.
        startActivity(new Intent(this, ExitActivity.class));
    }
}
