/*
 * Responds to a pick in the folder list of GalleryActivity. It hides the folder chooser, stores
 * the picked directory's name in the shared AppState.folderName and shows it in nameText. Position
 * 0 instead opens a create-folder dialog: a valid new name creates the directory under folderPath,
 * is appended to folders, and triggers a refresh of the activity's folder adapter.
 */
package app.listeners.gallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.gallery.folder.FileListAdapter;
import app.media.AppState;
import app.text.StringUtils;
import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFolderPickListener implements FileListAdapter.OnFileClickListener {

    public final GalleryActivity activity;
    /**
     * Base directory; new folders are created inside its VideoHide subdirectory.
     */
    public final String folderPath;
    /**
     * Raw-typed list that receives each newly created folder name as a String.
     */
    public final ArrayList folders;
    public GalleryFolderPickListener(GalleryActivity activity, String folderPath, ArrayList folders) {
        this.activity = activity;
        this.folderPath = folderPath;
        this.folders = folders;
    }

    @Override
    public void onItemClick(List<String> paths, View view, final int position) {
        activity.folderOpenLayout.setVisibility(View.GONE);
        File dir = new File(paths.get(position));
        // Set for every position, including 0, so cancelling the create dialog leaves folderName
        // holding the first entry's directory name.
        AppState.folderName = dir.getName();
        // Index 0 is handled as the create-a-folder entry rather than as an existing folder.
        if(position == 0){
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Back presses do not cancel the dialog, so only the cancel text or a successful
            // create closes it.
            builder.setCancelable(false);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_create_folder, null);
            builder.setView(dialogView);
            final TextView okText = dialogView.findViewById(R.id.txt_ok);
            final TextView cancelText = dialogView.findViewById(R.id.txt_cancel);
            final TextView editText = dialogView.findViewById(R.id.edit_text);
            final Dialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.show();
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = editText.getText().toString();
                    if(!name.equals("")){
                        // folderName takes the typed name before the existence check, so it
                        // changes even when the toast below reports an existing folder.
                        AppState.folderName = name;
                        File folder;
                        // For example folderPath /sdcard and name Trip give the directory
                        // /sdcard/VideoHide/Trip/.
                        folder = new File(StringUtils.concat(new StringBuilder().append(folderPath).append("/VideoHide/"), AppState.folderName, "/"));
                        if (!folder.exists()) {
                            folder.mkdirs();
                            folders.add(name);
                            activity.folderListAdapter.notifyDataSetChanged();
                            activity.nameText.setText(name);
                            dialog.dismiss();
                        }else {
                            // On a duplicate name the dialog stays open so the user can type
                            // another name.
                            Toast.makeText(activity, "Already Folder Created", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // An empty name keeps the dialog open and only shows a toast.
                        Toast.makeText(activity, "Please Enter Folder Name", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return;
        }
        activity.nameText.setText(AppState.folderName);
    }
}
