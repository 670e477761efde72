/*
 * Binds a list of AdItem entries to item_download rows. Each row gets the entry's image loaded by
 * Glide, its title, and a click listener that opens the entry's url.
 */
package app.pager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AdItem;

import com.bumptech.glide.Glide;

import callerid.privacy.android.apps.calc.thevault.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {

    public List<AdItem> items;
    public LayoutInflater inflater;
    public Activity activity;

    public View rootView;

    public AppListAdapter (Activity activity, List<AdItem> items) {
        this.activity = activity;
        this.items = items;
        // The inflater comes from the activity's system service and is reused for every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // rootView keeps only the row inflated most recently.
        rootView = inflater.inflate(R.layout.item_download, parent, false);

        AppItemHolder holder = new AppItemHolder(rootView);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AppItemHolder appItemHolder = (AppItemHolder) holder;

        // Glide is tied to the activity, so image loads follow its lifecycle.
        Glide.with(activity)
                .load(items.get(position).imageUrl)
                .into(appItemHolder.thumb);

        appItemHolder.appName.setText(items.get(position).title);

        // Each bind creates a new listener that holds this adapter and the bound position.
        holder.itemView.setOnClickListener(new OpenLinkClickListener(this, position));
    }

    public class AppItemHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;
        public TextView appName;

        public AppItemHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_thumb);
            appName = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
