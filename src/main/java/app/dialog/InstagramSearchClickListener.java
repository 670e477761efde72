/*
 * Search button handler in BrowserActivity. It stores the typed text in searchText, URL-encodes it
 * as UTF-8 and opens it as a path on instagram.com inside the Instagram app
 * (com.instagram.android). Empty text or an absent app shows a toast.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.BrowserActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InstagramSearchClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public InstagramSearchClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BrowserActivity browserActivity;
        String message;
        // searchText on the activity is overwritten on every click, even when nothing opens.
        this.activity.searchText = this.activity.searchEditText.getText().toString();
        // The check is for the exact empty string, so whitespace-only input still proceeds.
        if (!this.activity.searchText.equals("")) {
            if (BrowserActivity.isPackageInstalled(this.activity, "com.instagram.android")) {
                String encodedText = null;
                try {
                    // Encoding escapes characters not allowed in the URI and turns spaces into +,
                    // e.g. "cats daily" becomes cats+daily.
                    encodedText = URLEncoder.encode(this.activity.searchText, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The encoded text is used directly as the path after the instagram.com host.
                Uri uri = Uri.parse("http://instagram.com/" + encodedText);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage sends the intent to the Instagram app only.
                i.setPackage("com.instagram.android");
                this.activity.startActivity(i);
                return;
            }
            browserActivity = this.activity;
            // Reached when the Instagram package is reported as not installed.
            message = "Please Install Instagram To Use This Functionality";
        } else {
            browserActivity = this.activity;
            message = "Please Enter The Text...";
        }
        Toast.makeText(browserActivity, message, Toast.LENGTH_SHORT).show();
    }
}
