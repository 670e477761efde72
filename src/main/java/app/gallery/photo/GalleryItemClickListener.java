/*
 * Handles a tap on a GalleryAdapter row: it stores the row's position as selected, reports the
 * view and position to the adapter's listener when one is set, then rebinds all rows to move the
 * highlight.
 */
package app.gallery.photo;

import android.view.View;

public class GalleryItemClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;

    public GalleryItemClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        adapter.selectedPosition = position;
        if(adapter.listener != null) {
            adapter.listener.onItemClick(v, adapter.selectedPosition);
        }
        adapter.notifyDataSetChanged();
    }
}
