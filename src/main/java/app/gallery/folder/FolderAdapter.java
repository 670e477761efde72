/*
 * Lists FolderItem entries as rows showing the folder's name (the last part of its path) and its
 * count. Tapping a row runs a FolderClickListener, which publishes that item's path through
 * AppState.folderPath and opens the folder image screen. updateItems swaps in a new list
 * reference, not a copy, and rebinds every row.
 */
package app.gallery.folder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callerid.privacy.android.apps.calc.thevault.R;

import app.model.FolderItem;

import java.io.File;
import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {
	public Activity activity;
	public ArrayList<FolderItem> items;
	public LayoutInflater inflater;
	public View currentView;

	public FolderAdapter(Activity activity, ArrayList<FolderItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	/**
	 * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
	 * from the new list.
	 */
	public void updateItems(ArrayList<FolderItem> items) {
        this.items = items;
        notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentView = inflater.inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(currentView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder  = (FolderViewHolder) holder;
        // Any exception while reading or setting the count is swallowed, so the size view keeps
        // whatever text it had before this bind.
        try {
            // Prefixing "" turns count into text whatever its type.
            folderViewHolder.size.setText("" + items.get(position).count);
        }catch (Exception e){}
        folderViewHolder.name.setText(new File(items.get(position).path).getName());
        // The listener reads items when the tap happens, so it sees the list set by the latest
        // updateItems at that position.
        folderViewHolder.itemView.setOnClickListener(new FolderClickListener(this, position));
	}

	@Override
	public int getItemCount() {
        return items.size();
    }

	public class FolderViewHolder extends RecyclerView.ViewHolder{
        public TextView name,size;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_name);
            size = itemView.findViewById(R.id.txt_size);
        }

    }

}
