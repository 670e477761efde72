/*
 * Collects a security question and answer, saves them and moves on to the vault home. onCreate
 * starts a native ad load with AppState.secondSpareAdUnitId, and both the success and the failure
 * listener receive the ad container. The two static helpers pass ad work on to ForgotActivity. The
 * form does not depend on the ad: onClick checks both fields, writes the pair and the emailSet
 * flag to preferences, then opens MainCategoryActivity.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.ConfirmEmailAdFailListener;
import app.dialog.ConfirmEmailNativeAdListener;
import app.media.AppState;

import callerid.privacy.android.apps.calc.thevault.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ConfirmEmailActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText questionField, answerField;
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_email);
        RelativeLayout adContainer = findViewById(R.id.rel_adaptive_view);
        AdLoader.Builder builder = new AdLoader.Builder(this, AppState.secondSpareAdUnitId);
        builder.forUnifiedNativeAd(new ConfirmEmailNativeAdListener(this, adContainer));
        builder.withAdListener(new ConfirmEmailAdFailListener(this, adContainer));
        AdLoader adLoader = builder.build();
        // The outcome goes to the two listeners registered above, both built with adContainer.
        adLoader.loadAd(new AdRequest.Builder().build());

        questionField = findViewById(R.id.edit_question);
        answerField = findViewById(R.id.edit_answer);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
    }

    /**
     * ExitActivity has the same helper pair; both pass on to ForgotActivity.
     */
    public static void populateNativeAdFor(ConfirmEmailActivity activity, UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        ForgotActivity.fillAdView(unifiedNativeAd, adView);
    }

    public static void inflateBigAd(ConfirmEmailActivity activity, RelativeLayout adContainer) {
        ForgotActivity.showBigAd(activity, adContainer);
    }

    @Override
    public void onClick(View view) {
        String question = questionField.getText().toString();
        String answer = answerField.getText().toString();
        // Only empty strings are rejected; a field holding just spaces passes.
        if (question.equals("") || answer.equals("")) {
            Toast.makeText(this, "Please Enter Security Question And Answer", Toast.LENGTH_SHORT).show();
            return;
        }
        // ForgotActivity reads the pair back from these keys.
        getSharedPreferences("uvs", MODE_PRIVATE).edit().putString("key", question).putString("value", answer).apply();
        // emailSet in checkSafePassword marks recovery as set up; AppTestBase.setUpCode writes the
        // same key to stand for a finished first run.
        getSharedPreferences("checkSafePassword", MODE_PRIVATE).edit().putBoolean("emailSet", true).apply();
        startActivity(new Intent(this, MainCategoryActivity.class));
        // finish() takes the form off the back stack, so Back from the home screen does not show
        // it again.
        finish();
    }
}
