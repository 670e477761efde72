/*
 * Handles a tap on a FileListAdapter row: it marks that row as selected, passes the path list and
 * position to the adapter's listener when one is set, then rebinds all rows so the highlight
 * moves.
 */
package app.gallery.folder;

import android.view.View;

public class FileItemClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    public FileItemClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        adapter.selectedPosition = position;
        if(adapter.listener != null) {
            adapter.listener.onItemClick(adapter.paths, v, adapter.selectedPosition);
        }
        adapter.notifyDataSetChanged();
    }
}
