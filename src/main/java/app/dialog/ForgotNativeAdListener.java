/*
 * Handles a native ad that has loaded for ForgotActivity. It inflates google_ad_native as a
 * UnifiedNativeAdView and has ForgotActivity.bindAdView attach the ad. That view then replaces
 * everything in the container.
 */
package app.dialog;

import android.widget.RelativeLayout;

import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ForgotActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ForgotNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ForgotActivity activity;
    public final RelativeLayout adContainer;

    public ForgotNativeAdListener(ForgotActivity activity, RelativeLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // No parent is given when inflating, so root layout_ attributes from the XML are dropped;
        // the container becomes the parent later.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_ad_native, null);
        ForgotActivity.bindAdView(activity, ad, adView);
        // Removing children first stops a new ad from being added alongside an older one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
