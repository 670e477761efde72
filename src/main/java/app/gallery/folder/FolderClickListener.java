/*
 * Opens a folder's contents when its row is tapped. The folder path is stored in
 * AppState.folderPath before the activity starts, because the intent carries no extras and that
 * shared field is the only place the path is put.
 */
package app.gallery.folder;

import android.content.Intent;
import android.view.View;

import app.media.AppState;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ShowFolderImageActivity;

public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;

    public FolderClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppState.folderPath = adapter.items.get(position).path;
        adapter.activity.startActivity(new Intent(adapter.activity, ShowFolderImageActivity.class));
    }
}
