package app.gallery.folder;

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
        // folderMode is set when a fragment is created, not when its tab is shown.
        // FragmentPagerAdapter reuses fragments it has already created, so later swipes do not
        // reset the mode.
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
