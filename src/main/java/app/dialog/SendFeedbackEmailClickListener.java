/*
 * Send button handler for FeedBackActivity. When the feedback text is not empty, it builds an
 * ACTION_SEND email intent and shows it through a chooser. The intent carries the selected
 * feedback type as the subject and the typed text as the body. Otherwise it shows a toast asking
 * for text.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.FeedBackActivity;

public class SendFeedbackEmailClickListener implements View.OnClickListener {
    public final FeedBackActivity activity;

    public SendFeedbackEmailClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty field is refused; whitespace-only feedback is sent.
        if (!activity.editText.getText().toString().equals("")) {
            Intent sendMail = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL expects a String array of recipients, even for a single address.
            sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            // The subject is whatever the activity holds in selectedType when the button is
            // pressed.
            sendMail.putExtra(Intent.EXTRA_SUBJECT, activity.selectedType);
            sendMail.putExtra(Intent.EXTRA_TEXT, activity.editText.getText().toString());
            // The message/rfc822 type narrows the chooser to apps that handle email.
            sendMail.setType("message/rfc822");
            activity.startActivity(Intent.createChooser(sendMail, "Choose an Email client :"));
            return;
        }
        // The toast uses activity.activityContext as its context.
        Toast.makeText(activity.activityContext, "Please Write Somthing.......", Toast.LENGTH_SHORT).show();
    }
}
