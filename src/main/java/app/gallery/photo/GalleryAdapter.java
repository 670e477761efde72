/*
 * Lists GalleryImage entries as rows showing the name, the count as subtitle, and an icon loaded
 * by Glide from getPath. The row at selectedPosition is drawn in pink and the rest in white. A
 * GalleryItemClickListener on each row updates selectedPosition, tells the
 * OnGalleryItemClickListener and rebinds every row so the pink moves. The selection starts at 0,
 * so the first row is highlighted before any tap.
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

import app.gallery.model.GalleryImage;

import com.bumptech.glide.Glide;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
    public List<GalleryImage> items;
    public Context context;
    public int selectedPosition = 0;

    public LayoutInflater inflater;
    /**
     * Only the latest inflated row; each onCreateViewHolder overwrites it.
     */
    public View currentView;
    public OnGalleryItemClickListener listener;

    public interface OnGalleryItemClickListener {
        void onItemClick(View view, int selectedPosition);
    }

    public GalleryAdapter(Context context, List<GalleryImage> items,OnGalleryItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentView = inflater.inflate(R.layout.list_gallery, parent, false);
        return new GalleryViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder galleryViewHolder  = (GalleryViewHolder) holder;
        galleryViewHolder.title.setText(items.get(position).name);
        // The StringBuilder turns the int count into text; passing the int straight to setText
        // would make Android treat it as a string resource id.
        galleryViewHolder.subtitle.setText(new StringBuilder().append(items.get(position).count).toString());
        if("file://"+items.get(position).getPath() == null) {
            galleryViewHolder.icon.setImageResource(R.drawable.logo_128);
        }
        else {
            Glide.with(context)
                    .load(items.get(position).getPath())
                    .into(galleryViewHolder.icon);
        }
        // Both colours are set on every bind because a recycled row view keeps the colour from its
        // previous position.
        if (selectedPosition == position) {
            galleryViewHolder.title.setTextColor(context.getResources().getColor(R.color.pink));
            galleryViewHolder.subtitle.setTextColor(context.getResources().getColor(R.color.pink));
        } else {
            galleryViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
            galleryViewHolder.subtitle.setTextColor(context.getResources().getColor(R.color.white));
        }
        // Each bind replaces the row's listener, so a recycled view reports its current position.
        galleryViewHolder.itemView.setOnClickListener(new GalleryItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView title,subtitle;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ion);
            title = itemView.findViewById(R.id.imgname);
            subtitle = itemView.findViewById(R.id.imgname_pic);
        }
    }

}
