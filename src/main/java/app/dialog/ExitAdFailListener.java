/*
 * Ad listener for ExitActivity. When an ad fails to load, it empties the container and calls
 * ExitActivity.inflateBigAd to fill it with the fallback content.
 */
package app.dialog;

import android.widget.RelativeLayout;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ExitActivity;

import com.google.android.gms.ads.AdListener;

public class ExitAdFailListener extends AdListener {
    public final ExitActivity activity;
    public final RelativeLayout adContainer;

    public ExitAdFailListener(ExitActivity activity, RelativeLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Clearing happens regardless of the error code passed in.
        adContainer.removeAllViews();
        ExitActivity.inflateBigAd(activity, adContainer);
    }
}
