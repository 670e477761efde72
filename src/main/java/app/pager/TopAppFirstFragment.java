/*
 * Inflates the shared pager layout, finds its five views and fills them from entry 0 of the shared
 * list. The install button opens that entry's url when a network is available and shows a Toast
 * when it is not. If the list is null or empty, every view keeps its layout defaults and the
 * button gets no listener.
 */
package app.pager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.media.AppState;

import com.bumptech.glide.Glide;

import callerid.privacy.android.apps.calc.thevault.R;

/**
 * One pager page that promotes the first entry of AppState.linkItems. The other three pages share this
 * layout and logic but use later entries.
 */
public class TopAppFirstFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.viewpager_top_view, container, false);

        ImageView img_Logo = v.findViewById(R.id.img_logo);
        TextView txt_title = v.findViewById(R.id.txt_title);
        TextView txt_star = v.findViewById(R.id.txt_star);
        Button txt_install = v.findViewById(R.id.txt_install);
        TextView txt_desc = v.findViewById(R.id.txt_description);

        // Entry 0 is read only when the list has at least one element.
        if (AppState.linkItems != null && AppState.linkItems.size() > 0) {

            Glide.with(getActivity())
                    .load(AppState.linkItems.get(0).imageUrl)
                    .into(img_Logo);

            txt_title.setText(AppState.linkItems.get(0).title);
            txt_desc.setText(AppState.linkItems.get(0).description);
            // The rating is a fixed string, not read from the entry.
            txt_star.setText("4.5");

            txt_install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads AppState.linkItems again at the moment it is pressed. Any
                    // failure to parse or launch the url, such as no app that handles it, is
                    // swallowed.
                    if (AppState.isNetworkAvailable(getActivity())) {
                        try {
                            Uri uri = Uri.parse(AppState.linkItems.get(0).url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) { }
                    } else {
                        Toast.makeText(getActivity(), "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return v;
    }
}
