/*
 * Lists each subfolder of a fixed hidden root as a grid tile showing its name, path and entry
 * count. onCreateView finds the grid and empty view, then starts LoadFoldersTask. The task does
 * its listing and binding in onPreExecute on the main thread, fills AppState.folderItems and sets
 * a FolderAdapter on a three-column grid. onPostExecute then reads the folders array left by
 * onPreExecute to decide whether the empty view is shown.
 */
package app.hidden;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.folder.FolderAdapter;

import app.model.FolderItem;
import app.media.AppState;

import app.text.StringUtils;

import callerid.privacy.android.apps.calc.thevault.R;

import java.io.File;
import java.util.ArrayList;

public class FolderListFragment extends Fragment {

    public View rootView;
    public Activity activity;
    /**
     * Static, so each onCreateView replaces it, and it points at the grid of the latest fragment.
     */
    public static RecyclerView recyclerView;
    public static FolderAdapter adapter;
    public File[] folders;

    public LinearLayout emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_first, container, false);

        activity = getActivity();

        recyclerView = rootView.findViewById(R.id.recycler_views);

        emptyView = rootView.findViewById(R.id.noVideo);

        // If the task fails to start, the error is swallowed and the view is still returned, with
        // no folders bound.
        try {
            new LoadFoldersTask().execute();
        } catch (Exception e) { }

        return rootView;
    }

    public static void refreshFoldersFor(FolderListFragment fragment) {
        fragment.refreshFolders();
    }

    public final void refreshFolders() { }

    public class LoadFoldersTask extends AsyncTask<Void, Void, Void> {

        public File hiddenDir;
        public File filesDir;

        @Override
        public Void doInBackground(Void... voids) {

            // Nothing happens here, because onPreExecute has already listed and bound everything.
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // folders is not null here, since onPreExecute swaps a null listing for an empty
            // array. A missing root and a root with no folders both show the empty view.
            if ((hiddenDir.exists() && folders.length > 0)) {
                return;
            }
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Each run starts a new list, so reloading does not stack duplicate tiles.
            AppState.folderItems = new ArrayList<>();

            String allHiddenRoot = StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/");
            allHiddenRoot = StringUtils.concat(allHiddenRoot,"/VideoHide/");
            File allHiddenRootDir = new File(allHiddenRoot);

            // Only filesDir is created when missing; the hidden root is not created here.
            filesDir = new File(getActivity().getFilesDir().toString());

            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }

            refreshFoldersFor(FolderListFragment.this);

            hiddenDir = new File(allHiddenRootDir.getAbsolutePath());
            folders = hiddenDir.listFiles();
            // A missing or unreadable root lists as null: no folders, and the empty view.
            if (folders == null) {
                folders = new File[0];
            }

            for (int i = 0 ; i < folders.length ; i++) {
                FolderItem folderItem = new FolderItem();

                String path = folders[i].getAbsolutePath();
                File fileList = new File(path);

                // An empty folder gives a count of 0. A plain file in the root lists as null, so
                // its count keeps the FolderItem default. For example, Trip holding 3 files and an
                // empty Work give tiles counted 3 and 0.
                File[] files = fileList.listFiles();

                if (files != null) {
                    folderItem.count = files.length;
                }

                folderItem.path = folders[i].getAbsolutePath();
                folderItem.name = folders[i].getName();

                AppState.folderItems.add(folderItem);
            }

            adapter = new FolderAdapter(activity, AppState.folderItems);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.setAdapter(adapter);

            // Hidden at the start; onPostExecute shows it again if nothing was found.
            emptyView.setVisibility(View.GONE);

        }
    }
}
