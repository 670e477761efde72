/*
 * Ad listener for ConfirmEmailActivity. When an ad fails to load, it clears the given container
 * and hands it to ConfirmEmailActivity.inflateBigAd to fill instead. Other AdListener callbacks
 * keep their inherited behaviour.
 */
package app.dialog;

import android.widget.RelativeLayout;

import callerid.privacy.android.apps.calc.thevault.Utils.activity.ConfirmEmailActivity;

import com.google.android.gms.ads.AdListener;

public class ConfirmEmailAdFailListener extends AdListener {
    public final ConfirmEmailActivity activity;
    public final RelativeLayout adContainer;

    public ConfirmEmailAdFailListener(ConfirmEmailActivity activity, RelativeLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The container is emptied before the fallback is requested, whatever the error code.
        adContainer.removeAllViews();
        ConfirmEmailActivity.inflateBigAd(activity, adContainer);
    }
}
