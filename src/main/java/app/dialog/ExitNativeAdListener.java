/*
 * Receives a loaded unified native ad for ExitActivity and inflates google_ad_native into a
 * UnifiedNativeAdView. The activity's static populateNativeAdFor binds the ad to that view, which
 * then replaces the container's contents.
 */
package app.dialog;

import android.widget.RelativeLayout;

import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ExitActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ExitNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ExitActivity activity;
    public final RelativeLayout adContainer;

    public ExitNativeAdListener(ExitActivity activity, RelativeLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Inflated without a parent, so the layout's root layout_ attributes are ignored until
        // addView attaches it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_ad_native, null);
        ExitActivity.populateNativeAdFor(activity, ad, adView);
        // Old children go first, so a newly loaded ad takes the place of the previous one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
