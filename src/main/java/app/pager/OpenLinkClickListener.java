package app.pager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens items[position].url. The position is fixed at bind time, but the item is looked up when
 * the row is clicked.
 */
public class OpenLinkClickListener implements View.OnClickListener {

    public final int position;
    public final AppListAdapter adapter;

    public OpenLinkClickListener (AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only a missing handler is swallowed; a bad index or null link still throws.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.items.get(position).url));
            adapter.activity.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFound) { }
    }
}
