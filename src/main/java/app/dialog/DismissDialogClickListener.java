/*
 * Click handler created with an ImageVideoPriviewActivity and a Dialog. A click dismisses that
 * dialog and has no other effect.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ImageVideoPriviewActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(ImageVideoPriviewActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
