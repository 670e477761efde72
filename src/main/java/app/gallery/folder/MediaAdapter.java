/*
 * Shows MediaItem entries as grid cells with a Glide thumbnail. For entries whose videoPath
 * contains ".mp4", a running time is read from the file. That duration is fetched with
 * MediaMetadataRetriever synchronously inside each bind and kept in the duration field before
 * being split into hours, minutes and seconds. The check icon is hidden on every bind. Taps go
 * through FolderItemClickListener to the OnMediaClickListener with the cell position.
 */
package app.gallery.folder;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callerid.privacy.android.apps.calc.thevault.R;

import app.model.MediaItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MediaAdapter extends RecyclerView.Adapter {
	public ArrayList<MediaItem> items;
	public Context context;
    public LayoutInflater inflater;
	public View currentView;
	/**
	 * Shared across binds; it holds the last duration read.
	 */
	public long duration;

	public OnMediaClickListener listener;

	public interface OnMediaClickListener {
		void onItemClick(int position, View view);
	}

	public MediaAdapter(Context context, ArrayList<MediaItem> items, OnMediaClickListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void updateItems(ArrayList<MediaItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		currentView = inflater.inflate(R.layout.image_grid_s, parent, false);
		return new MediaViewHolder(currentView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		MediaViewHolder mediaViewHolder  = (MediaViewHolder) holder;
		// Only a ".mp4" substring marks a video; other entries get an empty duration text so a
		// recycled cell does not keep an earlier time.
		if(items.get(position).videoPath.contains(".mp4")){
			String path = items.get(position).videoPath;
			// A row whose duration cannot be read shows 00:00:00, not the row before's.
			duration = 0;
			try {
				MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
				metaRetriever.setDataSource(context, Uri.parse(path));
				// extractMetadata gives milliseconds as text; a null value or a parse failure
				// lands in the catch and leaves duration at 0.
				duration = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				metaRetriever.release();
			} catch (Exception e) {}
			// Example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
			// shown as 01:02:05; hours wrap at 24.
			int hours = (int) TimeUnit.MILLISECONDS.toHours(duration) % 24;
			int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
			int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
			mediaViewHolder.durationView.setText(new StringBuilder().append(String.format("%02d:%02d:%02d", hours, minutes, seconds)).toString());
		}
		else{
			mediaViewHolder.durationView.setText("");
		}
		try {
			mediaViewHolder.checkIcon.setVisibility(View.GONE);
			Glide.with(context).load(items.get(position).icon).into(mediaViewHolder.thumbnail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each bind replaces the cell's listener, so a recycled view reports its current position.
		mediaViewHolder.itemView.setOnClickListener(new FolderItemClickListener(this, position));
	}

	@Override
	public int getItemCount() {
        return items.size();
    }

	public class MediaViewHolder extends RecyclerView.ViewHolder {
		public ImageView thumbnail,checkIcon;
		public TextView durationView;

		public MediaViewHolder(@NonNull View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.img_custome);
			checkIcon = itemView.findViewById(R.id.img_click);
			durationView = itemView.findViewById(R.id.imgname);
		}
	}

}
