/*
 * Shows a list of paths as rows, each labelled with the last part of its path. The first row gets
 * a different icon from the rest, and the row at selectedPosition is drawn in pink while the
 * others are white. Each bind attaches a FileItemClickListener that holds this adapter and the
 * row's position. That listener writes selectedPosition, calls the OnFileClickListener and
 * triggers a full rebind, which is what moves the pink highlight.
 */
package app.gallery.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callerid.privacy.android.apps.calc.thevault.R;

import java.io.File;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {
    public List<String> paths;
    public Context context;
    /**
     * Starts at 1, so the second row is pink until a row is tapped; with a one-item list no row is
     * highlighted.
     */
    public int selectedPosition = 1;
    public LayoutInflater inflater;
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder overwrites it.
     */
    public View currentView;
    public OnFileClickListener listener;

    public interface OnFileClickListener {
        void onItemClick(List<String> paths,View view, int selectedPosition);
    }

    public FileListAdapter(Context context, List<String> items, OnFileClickListener listener) {
        this.context = context;
        this.paths = items;
        this.listener = listener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentView = inflater.inflate(R.layout.list_folder, parent, false);
        return new FileViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileViewHolder galleryViewHolder  = (FileViewHolder) holder;
        // File.getName keeps only the text after the last separator, so "/a/b/Camera" shows
        // "Camera".
        galleryViewHolder.name.setText(new File(paths.get(position)).getName());
        // Position 0 uses the fb_2 drawable, and every other row uses folder1.
        if(position == 0)
            galleryViewHolder.icon.setImageResource(R.drawable.fb_2);
        else
            galleryViewHolder.icon.setImageResource(R.drawable.folder1);
        if (selectedPosition == position) {
            galleryViewHolder.name.setTextColor(context.getResources().getColor(R.color.pink));
            galleryViewHolder.subtitle.setTextColor(context.getResources().getColor(R.color.pink));
        } else {
            galleryViewHolder.name.setTextColor(context.getResources().getColor(R.color.white));
            galleryViewHolder.subtitle.setTextColor(context.getResources().getColor(R.color.white));
        }
        galleryViewHolder.itemView.setOnClickListener(new FileItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView name,subtitle;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ion);
            name = itemView.findViewById(R.id.imgname);
            subtitle = itemView.findViewById(R.id.imgname_pic);
        }
    }
}
