/*
 * Search button handler in BrowserActivity. It saves the typed text to searchText, URL-encodes it
 * as UTF-8 and opens YouTube search results for it in the YouTube app
 * (com.google.android.youtube). Empty text or a missing app leads to a toast instead.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.BrowserActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YoutubeSearchClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public YoutubeSearchClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BrowserActivity browserActivity;
        String message;
        // The activity's searchText is updated on every click, even when the click only shows a
        // toast.
        this.activity.searchText = this.activity.searchEditText.getText().toString();
        // Only an exactly empty string is treated as missing; spaces alone still search.
        if (!this.activity.searchText.equals("")) {
            if (BrowserActivity.isPackageInstalled(this.activity, "com.google.android.youtube")) {
                String encodedText = null;
                try {
                    // Spaces become + and reserved characters are escaped, e.g. "jazz piano"
                    // becomes jazz+piano.
                    encodedText = URLEncoder.encode(this.activity.searchText, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The encoded text becomes the search_query parameter of the YouTube results
                // address.
                Uri uri = Uri.parse("https://www.youtube.com/results?search_query=" + encodedText);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage restricts the intent to the YouTube app, so no browser opens the
                // link.
                i.setPackage("com.google.android.youtube");
                this.activity.startActivity(i);
                return;
            }
            browserActivity = this.activity;
            // Reached when the YouTube package is reported as not installed.
            message = "Please Install Youtube To Use This Functionality";
        } else {
            browserActivity = this.activity;
            message = "Please Enter The Text...";
        }
        Toast.makeText(browserActivity, message, Toast.LENGTH_SHORT).show();
    }
}
