/*
 * Lets a user who has forgotten the calculator password answer the stored security question and,
 * on a correct answer, save a new password of 4 to 8 characters. onCreate starts a native ad load
 * whose success and failure callbacks are separate listener classes, each given this activity and
 * the ad container. The static fillAdView binds a unified native ad's assets into its view, and
 * showBigAd builds a card from a random entry of AppState.linkItems. The question and answer are
 * read from the "uvs" preferences. onClick checks the typed answer before writing the new password
 * to the "checkSafePassword" preferences and returning RESULT_OK.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.ForgotAdFailListener;
import app.dialog.ForgotNativeAdListener;

import app.model.AdItem;
import app.media.AppState;

import app.text.StringUtils;
import com.bumptech.glide.Glide;

import callerid.privacy.android.apps.calc.thevault.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ForgotActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * prefs holds the security question and answer; safePrefs is where a new password is written
     * through safeEdit.
     */
    public SharedPreferences prefs, safePrefs;
    public SharedPreferences.Editor safeEdit;
    public String securityQuestion;
    public String securityAnswer;


    public TextView questionText;
    public EditText answerField, newPassField, confirmPassField;
    public TextView doneText;
    public Activity activity;
    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        activity = this;
        RelativeLayout adContainer = findViewById(R.id.rel_adaptive_view);
        // The ad request is sent before the form fields are looked up, and the listeners receive
        // adContainer so they have a place to put content when loading succeeds or fails.
        AdLoader.Builder builder = new AdLoader.Builder(this, AppState.secondSpareAdUnitId);
        builder.forUnifiedNativeAd(new ForgotNativeAdListener(this, adContainer));
        builder.withAdListener(new ForgotAdFailListener(this, adContainer));
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        questionText = findViewById(R.id.txt_question);
        answerField = findViewById(R.id.edit_answer);
        newPassField = findViewById(R.id.edit_new_pass);
        confirmPassField = findViewById(R.id.edit_conform_pass);
        doneText = findViewById(R.id.txt_done);
        prefs = getSharedPreferences("uvs", MODE_PRIVATE);
        safePrefs = getSharedPreferences("checkSafePassword", MODE_PRIVATE);
        safeEdit = safePrefs.edit();

        // The question is stored under "key" and the answer under "value"; both default to empty
        // strings, so the equality checks below never see null.
        securityQuestion = prefs.getString("key", "");
        securityAnswer = prefs.getString("value", "");
        // The question is shown only when both parts exist; otherwise questionText keeps its
        // layout text, and onClick compares against an empty stored answer, which only an empty
        // typed answer matches.
        if (!securityQuestion.equals("") && !securityAnswer.equals("")) {
            questionText.setText(StringUtils.newBuilder("").append(securityQuestion).toString());
        }

        doneText.setOnClickListener(this);
    }


    /**
     * Static entry point that forwards the given ad and view to fillAdView; the activity argument
     * serves only as the receiver of that call.
     */
    public static void bindAdView(final ForgotActivity forgotActivity, final UnifiedNativeAd unifiedNativeAd,final UnifiedNativeAdView adView) {

        forgotActivity.fillAdView(unifiedNativeAd,adView);

    }


    public static void fillAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The registered video callbacks only defer to the default onVideoEnd behaviour.
        final VideoController controller = nativeAd.getVideoController();
        controller.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        final MediaView mediaView = adView.findViewById(R.id.ad_media);
        final ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // Video ads use the MediaView and hide the static image view, while image ads do the
        // reverse and show the first image.
        if (controller.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            // An empty image list makes get(0) throw; the catch leaves the image view blank
            // instead of aborting the rest of the binding.
            try {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } catch (Exception e) {

            }
        }
        // These registrations tell the ad view which child plays which asset role, and the getters
        // used below return these same views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A missing icon is hidden with GONE, removing its space, while a missing price or store
        // uses INVISIBLE so those slots keep their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Inflates a house-ad card into adContainer from one random entry of AppState.linkItems; it
     * adds nothing when the list is null or empty.
     */
    public static void showBigAd(final Activity activity, RelativeLayout adContainer) {
        ArrayList<AdItem> apps = AppState.linkItems;
        if (apps == null || apps.size() == 0) {
            return;
        } else {
            RelativeLayout toInflate = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.app_big_ad, adContainer, false);
            adContainer.addView(toInflate);

            SelectableRoundedImageView banner = toInflate.findViewById(R.id.image_banner);
            ImageView icon = toInflate.findViewById(R.id.ad_app_icon);
            TextView ad_title = toInflate.findViewById(R.id.ad_title);
            TextView ad_des = toInflate.findViewById(R.id.ad_des);
            Button install = toInflate.findViewById(R.id.install_now);
            // nextInt(size) yields 0 to size minus 1, for example 0, 1 or 2 for three items; size
            // is positive here because empty lists returned earlier, and the click handler reuses
            // this same index.
            final int index = new Random().nextInt(AppState.linkItems.size());
            // The same imageUrl is loaded into both the banner and the icon.
            Glide.with(activity).load(AppState.linkItems.get(index).imageUrl).into(banner);
            Glide.with(activity).load(AppState.linkItems.get(index).imageUrl).into(icon);
            // Concatenating with an empty string turns a null title or description into the text
            // "null" rather than throwing.
            ad_title.setText("" + AppState.linkItems.get(index).title);
            ad_des.setText("" + AppState.linkItems.get(index).description);
            install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(StringUtils.newBuilder("").append(AppState.linkItems.get(index).url).toString());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    // The first attempt opens the URL with flags for a separate task that keeps no
                    // history. If no activity handles it, a plain ACTION_VIEW intent for the same
                    // URL is tried, and a second failure is swallowed so the tap does nothing.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(StringUtils.newBuilder("").append(AppState.linkItems.get(index).url).toString())));
                        } catch (ActivityNotFoundException ignored) { }
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_done) {
            // The typed answer must equal the stored answer exactly, including case and spaces.
            if (answerField.getText().toString().equals(securityAnswer)) {
                String newPass = newPassField.getText().toString();
                String confirmPass = confirmPassField.getText().toString();
                if (newPass.equals(confirmPass)) {
                    int newLength = newPassField.getText().length();
                    int confirmLength = confirmPassField.getText().length();
                    // Both passwords are equal strings at this point, so their lengths match and
                    // the test amounts to requiring 4 to 8 characters; for example "123" or
                    // "123456789" is rejected and both fields are cleared.
                    if (newLength < 4 || confirmLength > 8) {
                        newPassField.requestFocus();
                        confirmPassField.requestFocus();
                        newPassField.setError("Password set into 4 to 8 digit");
                        confirmPassField.setError("Password set into 4 to 8 digit");
                        newPassField.setText("");
                        confirmPassField.setText("");
                    } else {
                        // The new password is saved under "calculatorPass==" in the
                        // checkSafePassword preferences, written both asynchronously and
                        // synchronously.
                        safeEdit.putString("calculatorPass==", confirmPass);
                        safeEdit.apply();
                        safeEdit.commit();
                        Toast.makeText(activity, "Change Password Successfully", Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the launching activity that the password was replaced.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    newPassField.requestFocus();
                    confirmPassField.requestFocus();
                    newPassField.setError("Password Not Match");
                    confirmPassField.setError("Password Not Match");
                    newPassField.setText("");
                    confirmPassField.setText("");
                }
            } else {
                // A wrong answer clears the field, and the error message tells an empty entry
                // apart from a wrong one.
                answerField.requestFocus();
                if (!answerField.getText().toString().equals("")) {
                    answerField.setError("Security Answer Wrong");
                } else {
                    answerField.setError("Please Enter Security Answer");
                }
                answerField.setText("");
            }
        }
    }
}
