/*
 * Forwards a tap on a MediaAdapter cell to the adapter's OnMediaClickListener with the cell's
 * position, if a listener is set, then rebinds all cells; it stores no selection.
 */
package app.gallery.folder;

import android.view.View;

public class FolderItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final int position;

    public FolderItemClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        if(adapter.listener != null) {
            adapter.listener.onItemClick(position, v);
        }
        adapter.notifyDataSetChanged();
    }
}
