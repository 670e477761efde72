/*
 * Click handler constructed from a CalculatorActivity and a Dialog. Every click only dismisses the
 * stored dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.CalculatorActivity;

public class DismissCalculatorDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissCalculatorDialogClickListener(CalculatorActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
