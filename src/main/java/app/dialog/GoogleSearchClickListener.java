/*
 * Search button handler in BrowserActivity that saves the typed text to searchText and URL-encodes
 * it as UTF-8. It opens a Google search for the text, restricted to Chrome (package
 * com.android.chrome). Empty input or a missing Chrome install ends in a toast instead.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.BrowserActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GoogleSearchClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public GoogleSearchClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BrowserActivity browserActivity;
        String message;
        // The activity's searchText is refreshed on each click, whatever the outcome.
        this.activity.searchText = this.activity.searchEditText.getText().toString();
        // Only an exactly empty string is refused; spaces alone still go through.
        if (!this.activity.searchText.equals("")) {
            if (BrowserActivity.isPackageInstalled(this.activity, "com.android.chrome")) {
                String encodedText = null;
                try {
                    // Spaces become + and reserved characters are escaped, e.g. "red car" becomes
                    // red+car.
                    encodedText = URLEncoder.encode(this.activity.searchText, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The encoded text follows the #q= fragment marker of the Google address.
                Uri uri = Uri.parse("http://www.google.com/#q=" + encodedText);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // The intent goes only to Chrome; no other browser is offered.
                i.setPackage("com.android.chrome");
                this.activity.startActivity(i);
                return;
            }
            browserActivity = this.activity;
            // Reached when isPackageInstalled finds no Chrome install.
            message = "Please Install Crome To Use This Functionality";
        } else {
            browserActivity = this.activity;
            message = "Please Enter The Text...";
        }
        Toast.makeText(browserActivity, message, Toast.LENGTH_SHORT).show();
    }
}
