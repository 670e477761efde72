/*
 * Wraps a FullScreenImageActivity so dialog listeners such as ConfirmTaskClickListener can reach
 * it; it implements ImageActionListener and adds no methods.
 */
package app.dialog;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.FullScreenImageActivity;

import app.gallery.folder.FullScreenPagerAdapter;

public class FullScreenActivityHolder implements FullScreenPagerAdapter.ImageActionListener {

    public final FullScreenImageActivity activity;
    public FullScreenActivityHolder(FullScreenImageActivity activity) {
        this.activity = activity;
    }


}
