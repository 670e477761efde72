/*
 * Finishes the given ImageVideoPriviewActivity when the view this listener is attached to is
 * clicked, closing that screen.
 */
package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ImageVideoPriviewActivity;

public class CloseActivityClickListener implements View.OnClickListener {

    public final ImageVideoPriviewActivity activity;

    public CloseActivityClickListener(ImageVideoPriviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
