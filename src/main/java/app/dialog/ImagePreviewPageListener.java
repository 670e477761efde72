/*
 * Shows or hides the folder action button of an ImageVideoPriviewActivity as the user moves
 * between pages of its ViewPager. Scroll progress and scroll-state events are ignored.
 */
package app.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ImageVideoPriviewActivity;

import com.github.clans.fab.FloatingActionButton;

public class ImagePreviewPageListener implements ViewPager.OnPageChangeListener {

    public final ImageVideoPriviewActivity activity;

    public ImagePreviewPageListener(ImageVideoPriviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        FloatingActionButton fab = activity.folderFab;
        // Page 0 is the only page that hides the button; selecting any later page shows it again.
        if (position == 0) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
