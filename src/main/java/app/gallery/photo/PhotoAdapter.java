/*
 * Shows Album entries as a grid of images loaded by Glide. Each cell's checked state comes from
 * the shared AppState.selectedPaths list rather than from the adapter: a check icon is visible for
 * each path found there. A duration label appears when the entry's duration string parses as a
 * whole number of milliseconds. Taps go to PhotoItemClickListener, which toggles the path in
 * AppState.selectedPaths and rebinds, so the selection lasts as long as AppState holds it.
 */
package app.gallery.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callerid.privacy.android.apps.calc.thevault.R;

import app.media.AppState;
import app.gallery.model.Album;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoAdapter extends RecyclerView.Adapter {
    public List<Album> items;
    public Context context;

    public LayoutInflater inflater;
    public View currentView;
    public OnPhotoClickListener listener;

    public interface OnPhotoClickListener {
        void onItemClick(View view);
    }

    public PhotoAdapter(Context context, List<Album> items,OnPhotoClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentView = inflater.inflate(R.layout.photo_item_custome, parent, false);
        return new PhotoAdapter.PhotoViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoAdapter.PhotoViewHolder photoViewHolder = (PhotoAdapter.PhotoViewHolder) holder;
        Glide.with(context).load(items.get(position).path).into(photoViewHolder.image);
        // Both visibility states are set so a recycled cell does not keep another path's check
        // mark.
        if(AppState.selectedPaths.contains(items.get(position).path))
            photoViewHolder.checkIcon.setVisibility(View.VISIBLE);
        else
            photoViewHolder.checkIcon.setVisibility(View.GONE);
        try {
            // A null or non-numeric duration throws here and the catch clears the label, so such
            // entries show no time; values beyond the int range also fail.
            long millis = Integer.parseInt(items.get(position).duration);
            // Example: "90000" gives 0 hours, 1 minute and 90 % 60 = 30 seconds, so the label
            // reads 00:01:30.
            int hours = (int) TimeUnit.MILLISECONDS.toHours(millis) % 24;
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
            photoViewHolder.durationView.setText("" + String.format("%02d:%02d:%02d", hours, minutes, seconds));
        }catch (Exception e){
            photoViewHolder.durationView.setText("");
        }
        // Each bind replaces the cell's listener, so a recycled view acts on its current entry.
        photoViewHolder.itemView.setOnClickListener(new PhotoItemClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder{

        public ImageView image,checkIcon;
        public TextView durationView;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_custome);
            checkIcon = itemView.findViewById(R.id.img_click);
            durationView = itemView.findViewById(R.id.imgname);
        }
    }

}
