/*
 * Toggles a PhotoAdapter entry in the shared AppState.selectedPaths list: a path already present
 * is removed and any other path is added, so repeated taps alternate. The listener is then told,
 * and all cells rebind to show or hide their check marks.
 */
package app.gallery.photo;

import android.view.View;

import app.media.AppState;

public class PhotoItemClickListener implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final int position;

    public PhotoItemClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        if(AppState.selectedPaths.contains(adapter.items.get(position).path))
            AppState.selectedPaths.remove(adapter.items.get(position).path);
        else
            AppState.selectedPaths.add(adapter.items.get(position).path);
        if(adapter.listener != null) {
            adapter.listener.onItemClick(v);
        }
        adapter.notifyDataSetChanged();
    }
}
