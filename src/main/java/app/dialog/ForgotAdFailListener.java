/*
 * Ad listener for ForgotActivity. On a failed ad load, it clears the container and hands it to
 * ForgotActivity.showBigAd for the replacement content.
 */
package app.dialog;

import android.widget.RelativeLayout;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ForgotActivity;

import com.google.android.gms.ads.AdListener;

public class ForgotAdFailListener extends AdListener {
    public final ForgotActivity activity;
    public final RelativeLayout adContainer;

    public ForgotAdFailListener(ForgotActivity activity, RelativeLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The container is emptied before showBigAd runs, for every error code.
        adContainer.removeAllViews();
        ForgotActivity.showBigAd(activity, adContainer);
    }
}
