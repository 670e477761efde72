/*
 * Shows four top-app pages in a swipeable pager above a vertical list of app links from
 * AppState.linkItems, with a back button that finishes the screen. This activity never fills
 * AppState.linkItems itself; the adapter gets the list as it is when onCreate runs.
 */
package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.media.AppState;
import app.pager.AppListAdapter;
import app.pager.TopAppFirstFragment;
import app.pager.TopAppFourthFragment;
import app.pager.TopAppSecondFragment;
import app.pager.TopAppThirdFragment;

import callerid.privacy.android.apps.calc.thevault.R;

public class PlayStoreActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // pages stay in the started state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 each map to their own fragment. Any other position gives the
                // fourth, and with getCount at 4 that is only position 3.
                switch (position) {
                    case 0:
                        return new TopAppFirstFragment();
                    case 1:
                        return new TopAppSecondFragment();
                    case 2:
                        return new TopAppThirdFragment();
                    default:
                        return new TopAppFourthFragment();
                }
            }

            @Override
            public int getCount() {
                // Must match the number of pages getItem can return.
                return 4;
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppListAdapter(this, AppState.linkItems));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
