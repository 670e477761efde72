/*
 * Handles a loaded unified native ad for ConfirmEmailActivity. It inflates the google_ad_native
 * layout as a UnifiedNativeAdView and lets the activity's static populateNativeAdFor bind the ad
 * to it. It then puts that view into the container in place of whatever was there.
 */
package app.dialog;

import android.widget.RelativeLayout;

import callerid.privacy.android.apps.calc.thevault.R;
import callerid.privacy.android.apps.calc.thevault.Utils.activity.ConfirmEmailActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ConfirmEmailNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ConfirmEmailActivity activity;
    public final RelativeLayout adContainer;

    public ConfirmEmailNativeAdListener(ConfirmEmailActivity activity, RelativeLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The layout is inflated with a null parent, so the XML root's layout_ attributes are not
        // applied; the view gets its parent only when added to the container below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_ad_native, null);
        ConfirmEmailActivity.populateNativeAdFor(activity, ad, adView);
        // Existing children are removed first, so each loaded ad replaces the earlier content
        // instead of being added next to it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
