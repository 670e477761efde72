/*
 * Responds to a pick in the folder list of VideoGalleryActivity. It hides the folder chooser,
 * stores the picked directory's name in the shared AppState.folderName and shows it in nameText.
 * Position 0 opens a create-folder dialog instead; a non-empty, not yet existing name creates the
 * directory under folderPath, is appended to folders, and the activity's folder adapter is told to
 * refresh.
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
import callerid.privacy.android.apps.calc.thevault.Utils.activity.galleryView.activity.VideoGalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoGalleryFolderPickListener implements FileListAdapter.OnFileClickListener {

    public final VideoGalleryActivity activity;
    /**
     * Base directory; new folders are made inside its VideoHide subdirectory.
     */
    public final String folderPath;
    /**
     * Raw-typed list that gets each newly created folder name added as a String.
     */
    public final ArrayList folders;

    public VideoGalleryFolderPickListener(VideoGalleryActivity activity, String folderPath, ArrayList folders) {
        this.activity = activity;
        this.folderPath = folderPath;
        this.folders = folders;
    }

    @Override
    public void onItemClick(List<String> paths, View view, final int position) {
        activity.folderOpenLayout.setVisibility(View.GONE);
        File dir = new File(paths.get(position));
        // Runs for position 0 too, so a cancelled create dialog leaves folderName as the first
        // entry's directory name.
        AppState.folderName = dir.getName();
        // Index 0 is treated as the create-a-folder entry, not as a folder to select.
        if (position == 0) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog ignores back presses, so it closes only through the cancel text or a
            // successful create.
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
                    if (!name.equals("")) {
                        // Assigned before the existence check, so folderName changes even if the
                        // folder already exists.
                        AppState.folderName = name;
                        File folder;
                        // For example folderPath /sdcard and name Clips give
                        // /sdcard/VideoHide/Clips/.
                        folder = new File(StringUtils.concat(new StringBuilder().append(folderPath).append("/VideoHide/"), AppState.folderName, "/"));
                        if (!folder.exists()) {
                            folder.mkdirs();
                            folders.add(name);
                            activity.folderListAdapter.notifyDataSetChanged();
                            activity.nameText.setText(name);
                            dialog.dismiss();
                        } else {
                            // The dialog stays open on a duplicate name so another can be entered.
                            Toast.makeText(activity, "Already Folder Created", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With an empty name only a toast appears and the dialog remains.
                        Toast.makeText(activity, "Please Enter Folder Name", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return;
        }
        activity.nameText.setText(AppState.folderName);
    }
}
