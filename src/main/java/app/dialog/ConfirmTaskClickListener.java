package app.dialog;

import android.content.DialogInterface;

/**
 * Starts UnhideTask on the full-screen activity when the user accepts the dialog.
 */
public class ConfirmTaskClickListener implements DialogInterface.OnClickListener {

    public final FullScreenActivityHolder holder;

    public ConfirmTaskClickListener(FullScreenActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before UnhideTask starts, so it is gone while the task runs.
        dialog.dismiss();
        holder.activity.new UnhideTask().execute();
    }
}
