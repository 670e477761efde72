package callerid.privacy.android.apps.calc.thevault.Utils.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.dialog.CloseActivityClickListener;
import app.dialog.CreateFolderClickListener;
import app.dialog.DismissDialogClickListener;
import app.dialog.ImagePreviewPageListener;
import app.gallery.folder.TabPagerAdapter;
import app.text.StringUtils;

import callerid.privacy.android.apps.calc.thevault.R;

import com.github.clans.fab.FloatingActionButton;

import java.io.File;

/**
 * Photos and videos: tab All shows every hidden item, tab Folder the hidden folders. The folder
 * button, shown on the Folder tab only, creates a new folder.
 */
public class ImageVideoPriviewActivity extends AppCompatActivity {
    public FloatingActionButton folderFab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_video_priview);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ImagePreviewPageListener(this));
        folderFab = findViewById(R.id.folderFab);
        // Page 0 is shown first; ImagePreviewPageListener shows the button on the Folder page.
        folderFab.setVisibility(View.GONE);
        folderFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ImageVideoPriviewActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_create_folder, null);
                builder.setView(dialogView);
                Dialog dialog = builder.create();
                TextView editText = dialogView.findViewById(R.id.edit_text);
                dialogView.findViewById(R.id.txt_ok).setOnClickListener(new CreateFolderClickListener(ImageVideoPriviewActivity.this, editText, StringUtils.concat(new StringBuilder(), "/Android/data/obb/files/"), dialog));
                dialogView.findViewById(R.id.txt_cancel).setOnClickListener(new DismissDialogClickListener(ImageVideoPriviewActivity.this, dialog));
                dialog.show();
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new CloseActivityClickListener(this));
    }

    /**
     * Deletes a folder's children and then the folder itself, or a single file.
     */
    public static void deleteRecursively(File f) {
        if (f.isDirectory()) {
            for (File child : f.listFiles()) {
                deleteRecursively(child);
            }
        }
        f.delete();
    }
}
