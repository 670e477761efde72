/*
 * Click handler built with a CalculatorActivity and a Dialog. Each click dismisses that dialog and
 * does nothing else.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.CalculatorActivity;

public class DismissCalculatorAlertClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissCalculatorAlertClickListener(CalculatorActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
