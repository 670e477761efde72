/*
 * Feeds a ViewPager with one full-screen page per MediaItem; each page is built fresh in
 * instantiateItem and removed again in destroyItem. Every page loads the item's icon with Glide
 * and shows a play button unless the item's type ends with "img". Tapping play hands the video
 * path and the item path to VideoPriviewActivity through AppState. The close button finishes the
 * host activity. The unhide button stores the page's path in AppState, reaches
 * FullScreenImageActivity through a FullScreenActivityHolder, fills its selectedPaths and asks for
 * confirmation.
 */
package app.gallery.folder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import app.dialog.ConfirmTaskClickListener;
import app.dialog.DismissClickListener;
import app.dialog.FullScreenActivityHolder;

import com.bumptech.glide.Glide;

import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.FullScreenImageActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.VideoPriviewActivity;

import app.model.MediaItem;
import app.media.AppState;

import java.util.ArrayList;

public class FullScreenPagerAdapter extends PagerAdapter {
    public Activity activity = null;
    public ArrayList<MediaItem> items = null;
    public ImageActionListener listener;
    /**
     * Set only when a page's unhide button is tapped, so it names that page, which need not be the
     * page in view.
     */
    public int currentPosition;
    public FullScreenPagerAdapter(Activity activity, ArrayList<MediaItem> items, ImageActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Declares no methods. The unhide handler casts the listener to FullScreenActivityHolder, so a
     * listener of any other type makes that tap throw ClassCastException.
     */
    public interface ImageActionListener {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.imageadapter, null);
        ImageView fullScreenImageView = view.findViewById(R.id.fullScreenImageView);
        ImageButton unlockImageButton = view.findViewById(R.id.unlockImagebutton);
        ImageView close = view.findViewById(R.id.ivclose);
        ImageView play = view.findViewById(R.id.img_view);


        // Written for every page the pager builds, including preloaded neighbours, so the last
        // page instantiated wins.
        AppState.currentPath = items.get(position).type;
        if (AppState.currentPath.endsWith("img")) {
            play.setVisibility(View.GONE);
            try {
                Glide.with(activity).load(items.get(position).icon).into(fullScreenImageView);
            }catch (Exception e){}
        } else {
            play.setVisibility(View.VISIBLE);
            try {
                Glide.with(activity).load(items.get(position).icon).into(fullScreenImageView);
            }catch (Exception e){}
        }
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video screen is started without extras, so the paths it needs travel through
                // AppState.
                AppState.videoPath = items.get(position).videoPath;
                AppState.currentItem = items.get(position).path;
                activity.startActivity(new Intent(activity, VideoPriviewActivity.class));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        unlockImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured from instantiateItem, so each page's button acts on its own
                // item even after swiping.
                currentPosition = position;
                AppState.currentPath = items.get(currentPosition).path;
                // A fresh one-element list replaces any earlier selection, so only this page's
                // path is queued.
                AppState.unlockPaths = new ArrayList<>();
                AppState.unlockPaths.add(AppState.currentPath);
                if (AppState.unlockPaths.size() > 0) {
                    if (listener != null) {
                        FullScreenActivityHolder holder = (FullScreenActivityHolder) listener;
                        holder.activity.selectedPaths = new ArrayList<>();
                        holder.activity.selectedPaths.add(AppState.mediaItems.get(position).path);
                        FullScreenImageActivity fullScreenActivity = holder.activity;
                        AlertDialog.Builder builder = new AlertDialog.Builder(fullScreenActivity);
                        builder.setCancelable(true);
                        builder.setMessage("Are you Sure You Want to Unhide Your Images And Videos? ");
                        // Both buttons go through the holder, which carries the activity and its
                        // selectedPaths.
                        builder.setPositiveButton("Ok", new ConfirmTaskClickListener(holder));
                        builder.setNegativeButton("Cancel", new DismissClickListener(holder));
                        builder.show();
                    }
                } else {
                    Toast.makeText(activity, "Select at least one photo", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The pager expects the page to be in the container before instantiateItem returns it as
        // the key.
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
