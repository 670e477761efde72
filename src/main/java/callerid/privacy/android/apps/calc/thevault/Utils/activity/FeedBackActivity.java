/*
 * Shows a feedback screen whose spinner offers two category labels, a suggestion and a problem.
 * The chosen label is kept in selectedType, and the click listeners are constructed with this
 * activity. Before any layout is inflated, attachBaseContext reads a saved language code and
 * applies it as the locale. The string resources looked up in onCreate and onItemSelected
 * therefore come out in that language. The back image and the send button each get their own
 * listener object, and onBackPressed simply finishes the activity.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.CloseFeedbackClickListener;
import app.dialog.SendFeedbackEmailClickListener;

import callerid.privacy.android.apps.calc.thevault.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeedBackActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    public Button viewsButton;
    public ImageView backImage;
    public Context activityContext;
    /**
     * Holds the current category label; it starts as the suggestion string so it has a value even
     * if the user never touches the spinner.
     */
    public String selectedType;
    public Spinner spinner;
    public EditText editText;


    @Override
    public void attachBaseContext(Context base) {
        // The language code is stored under "language" in the "modeoneuvs" preferences and falls
        // back to "en" when unset.
        SharedPreferences sharedPreferences = base.getSharedPreferences("modeoneuvs", MODE_PRIVATE);
        String lang = sharedPreferences.getString("language", "en");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        // From API 24 on, the locale is applied through a new configuration context that replaces
        // base; older versions change the Resources configuration in place instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Configuration config = base.getResources().getConfiguration();
            config.setLocale(locale);
            base = base.createConfigurationContext(config);
        } else {
            Resources resources = base.getResources();
            Configuration config = resources.getConfiguration();
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        // The parent must receive the localized context, since resources resolved later through
        // this activity come from it.
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        activityContext = this;
        this.selectedType = getResources().getString(R.string.suggestion);


        spinner = findViewById(R.id.spinner);
        viewsButton = findViewById(R.id.btn_views);
        backImage = findViewById(R.id.img_back);
        editText = findViewById(R.id.edit_text);


        // This activity is its own selection listener, so onItemSelected below keeps selectedType
        // in step with the spinner.
        spinner.setOnItemSelectedListener(this);

        // The order of these entries fixes the positions that onItemSelected maps back: 0 is
        // suggestion, 1 is problem.
        List<String> categories = new ArrayList<>();
        categories.add(getResources().getString(R.string.suggestion));
        categories.add(getResources().getString(R.string.problem));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        backImage.setOnClickListener(new CloseFeedbackClickListener(this));
        viewsButton.setOnClickListener(new SendFeedbackEmailClickListener(this));


    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String item = "";
        // The position is mapped back to the same string resources rather than read from the
        // adapter, and any position other than 0 counts as problem, so adding a third category
        // would also need a branch here.
        if (position == 0) {
            item = getResources().getString(R.string.suggestion);

        } else {
            item = getResources().getString(R.string.problem);

        }
        selectedType = item;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }


}
