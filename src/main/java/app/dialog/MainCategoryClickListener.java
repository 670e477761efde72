/*
 * Click handler that calls MainCategoryActivity.showPopupMenuFor with the activity and the view
 * that was clicked.
 */
package app.dialog;

import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.MainCategoryActivity;

public class MainCategoryClickListener implements View.OnClickListener {

    public final MainCategoryActivity activity;

    public MainCategoryClickListener(MainCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainCategoryActivity.showPopupMenuFor(activity, view);
    }
}
