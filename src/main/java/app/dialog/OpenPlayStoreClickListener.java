/*
 * Click handler that starts PlayStoreActivity from the MainCategoryActivity it was created with.
 * MainCategoryActivity stays below it in the task.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.MainCategoryActivity;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.PlayStoreActivity;

public class OpenPlayStoreClickListener implements View.OnClickListener {
    public final MainCategoryActivity activity;

    public OpenPlayStoreClickListener(MainCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An explicit Intent names PlayStoreActivity directly, so no other app is asked to handle
        // it.
        this.activity.startActivity(new Intent(this.activity, PlayStoreActivity.class));
    }
}
