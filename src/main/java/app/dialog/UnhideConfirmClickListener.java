/*
 * Handles the unhide button of VideoPriviewActivity. It puts the current item into a fresh
 * AppState.selectedPaths list and asks for confirmation in an AlertDialog. On OK it sets
 * AppState.reloadRequired and starts the activity's UnhideTask; Cancel only closes the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.VideoPriviewActivity;

import app.media.AppState;

import java.util.ArrayList;

public class UnhideConfirmClickListener implements View.OnClickListener {

    public final VideoPriviewActivity activity;

    public UnhideConfirmClickListener(VideoPriviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new list replaces any earlier selection, so the current item is the only entry.
        AppState.selectedPaths = new ArrayList<>();
        AppState.selectedPaths.add(AppState.currentItem);
        AppState.selectedPaths.get(0).toString();
        if (AppState.selectedPaths.size() > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            // Cancelable, so the back button closes the dialog without unhiding.
            alertDialog.setCancelable(true);
            alertDialog.setMessage("Are you Sure You Want to Unhide Your Images And Videos? ");
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The reload flag is raised before the task starts, as soon as the user
                    // confirms.
                    AppState.reloadRequired = true;
                    // UnhideTask is an inner class of VideoPriviewActivity, so it is created
                    // through activity.new.
                    activity.new UnhideTask().execute();
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
            // Returning here means the toast below does not also appear.
            return;
        }
        Toast.makeText(activity.activity, "Select at least one photo", Toast.LENGTH_LONG).show();
    }
}
