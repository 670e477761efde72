/*
 * Search button handler in BrowserActivity. It copies the typed text into the activity's
 * searchText field, URL-encodes it as UTF-8 and opens it in the Facebook app (package
 * com.facebook.katana) through a fb facewebmodal URI. If the text is empty or the app is not
 * installed, a short toast explains why nothing opened.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.BrowserActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FacebookSearchClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public FacebookSearchClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BrowserActivity browserActivity;
        String message;
        // searchText is written back to the activity on every click, even when the click ends in a
        // toast.
        this.activity.searchText = this.activity.searchEditText.getText().toString();
        // Only the exactly empty string counts as missing input; whitespace-only text is still
        // sent.
        if (!this.activity.searchText.equals("")) {
            Intent i;
            if (BrowserActivity.isPackageInstalled(this.activity, "com.facebook.katana")) {
                String encodedText = null;
                try {
                    // URLEncoder turns spaces into + and escapes reserved characters, so "cat
                    // videos" becomes cat+videos; UTF-8 is a charset every Java platform must
                    // support.
                    encodedText = URLEncoder.encode(this.activity.searchText, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The encoded text is appended as the href query value of the facewebmodal URI.
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + encodedText);
                i = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage restricts the intent to that one app, so no chooser or other handler
                // is offered.
                i.setPackage("com.facebook.katana");
                this.activity.startActivity(i);
                // Returning here skips the toast at the end.
                return;
            } else if (BrowserActivity.isPackageInstalled(this.activity, "com.facebook.katana")) {
                String encodedText = null;
                try {
                    encodedText = URLEncoder.encode(this.activity.searchText, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + encodedText);
                i = new Intent(Intent.ACTION_VIEW, uri);
                i.setPackage("com.facebook.katana");
                this.activity.startActivity(i);
                return;
            } else {
                // Reached when isPackageInstalled reports the app absent.
                browserActivity = this.activity;
                message = "Please Install Facebook To Use This Functionality";
            }
        } else {
            browserActivity = this.activity;
            message = "Please Enter The Text...";
        }
        Toast.makeText(browserActivity, message, Toast.LENGTH_SHORT).show();
    }
}
