/*
 * Confirmation screen opened when Back is pressed on the vault home. It loads a native ad into its
 * container the same way ConfirmEmailActivity does and then waits for Yes or No. Both buttons
 * share one onClick: Yes calls finishAffinity, and any other click calls finish, which removes
 * only this screen.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.ExitAdFailListener;
import app.dialog.ExitNativeAdListener;
import app.media.AppState;

import callerid.privacy.android.apps.calc.thevault.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        RelativeLayout adContainer = findViewById(R.id.rel_adaptive_view);
        // Same ad unit id and listener pattern as ConfirmEmailActivity; both listeners get this
        // activity and the container.
        AdLoader.Builder builder = new AdLoader.Builder(this, AppState.secondSpareAdUnitId);
        builder.forUnifiedNativeAd(new ExitNativeAdListener(this, adContainer));
        builder.withAdListener(new ExitAdFailListener(this, adContainer));
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
    }

    public static void populateNativeAdFor(ExitActivity activity, UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        ForgotActivity.fillAdView(unifiedNativeAd, adView);
    }

    public static void inflateBigAd(ExitActivity activity, RelativeLayout adContainer) {
        ForgotActivity.showBigAd(activity, adContainer);
    }

    @Override
    public void onClick(View view) {
        // "Yes" leaves the app; "No" goes back to the vault home.
        if (view.getId() == R.id.btn_yes) {
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity, so the screens under it close too.
            finishAffinity();
        } else {
            finish();
        }
    }
}
