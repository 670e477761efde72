package app.text;

import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Small string, path and ad helpers shared by the screens.
 */
public class StringUtils {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * External storage dir followed by a storage-relative path, e.g. "/Android/data/obb/files/".
     */
    public static String concat(StringBuilder sb, String path) {
        return sb.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(path).toString();
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String concat(String a, Object b) {
        return a + b;
    }

    /**
     * Sets the unit id, adds view to container and builds the request.
     */
    public static AdRequest createAdRequest(AdView adView, String adUnitId, ViewGroup container, AdView view, String testDevice) {
        adView.setAdUnitId(adUnitId);
        container.addView(view);
        return new AdRequest.Builder().addTestDevice(testDevice).build();
    }

    public static DisplayMetrics getMetrics(Display d) {
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        return metrics;
    }
}
