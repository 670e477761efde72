/*
 * Handles the confirm button of a create-folder dialog in ImageVideoPriviewActivity. It reads the
 * typed name and creates a matching directory under storagePath's VideoHide folder. The new folder
 * is appended to the shared AppState folder list, FolderListFragment's adapter is refreshed, and
 * the dialog closes. An empty name, or a folder that already exists, shows a toast and leaves the
 * dialog open.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ImageVideoPriviewActivity;

import app.hidden.FolderListFragment;
import app.model.FolderItem;
import app.media.AppState;
import app.text.StringUtils;

import java.io.File;

public class CreateFolderClickListener implements View.OnClickListener {
    public final ImageVideoPriviewActivity activity;
    public final TextView folderNameView;
    public final String storagePath;
    public final Dialog dialog;

    public CreateFolderClickListener(ImageVideoPriviewActivity activity, TextView folderNameView, String storagePath, Dialog dialog) {
        this.activity = activity;
        this.folderNameView = folderNameView;
        this.storagePath = storagePath;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ImageVideoPriviewActivity ac;
        String text;
        String folderName = this.folderNameView.getText().toString();
        // Only an exactly empty string is rejected; a name made of spaces passes.
        if (folderName.equals("")) {
            ac = this.activity;
            text = "Please Enter Folder Name";
        } else {
            // The name is stored in AppState before the existence check, so it changes even when
            // the folder turns out to exist.
            AppState.folderName = folderName;
            // The path is built from storagePath, then /VideoHide/, then the folder name and a
            // trailing slash.
            File file = new File(StringUtils.concat(new StringBuilder().append(this.storagePath).append("/VideoHide/"),
                    AppState.folderName, "/"));
            if (!file.exists()) {
                // mkdirs also creates VideoHide if it is missing; its boolean result is not
                // checked, so the list entry below is added either way.
                file.mkdirs();
                // Register the new folder in the shared list and refresh the folder view, if shown
                FolderItem item = new FolderItem();
                item.path = file.getAbsolutePath();
                item.name = file.getName();
                // A newly made folder holds no items yet, so its count starts at 0.
                item.count = 0;
                AppState.folderItems.add(item);
                try {
                    // Any exception from the static adapter, such as when it has not been set, is
                    // swallowed so the dialog is still dismissed.
                    FolderListFragment.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                this.dialog.dismiss();
                return;
            }
            ac = this.activity;
            text = "Already Folder Created";
        }
        // Reached only for the empty-name and already-exists cases; success returns before this.
        Toast.makeText(ac, text, Toast.LENGTH_SHORT).show();
    }
}
