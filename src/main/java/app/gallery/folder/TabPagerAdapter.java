package app.gallery.folder;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.hidden.FolderListFragment;
import app.hidden.HiddenMediaFragment;

import app.media.AppState;

/**
 * Two fixed tabs. Tab 0 shows all hidden media and tab 1 shows folders.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // folderMode is also set when a fragment is created; setPrimaryItem, which follows,
        // sets it for the tab shown.
        if(position == 0){
            AppState.folderMode = "off";
            fragment = new HiddenMediaFragment();
        }
        else  if(position == 1){
            AppState.folderMode = "on";
            fragment = new FolderListFragment();
        }
        return fragment;
    }

    /**
     * Called with the tab on screen; getItem also runs for the neighbour the pager preloads.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        AppState.folderMode = position == 1 ? "on" : "off";
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 or 1 gets a null title.
        String str = null;
        if(position == 0)
            str = "All";
        else  if(position == 1)
            str = "Folder";
        return str;
    }
}
