package app.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Media entry; text fields default to empty strings, icon starts null.
 */
public class MediaItem implements Serializable {
    public String name = "";
    public String url = "";
    public String description = "";
    public String packageName = "";
    public Bitmap icon;
    /** The hidden (encrypted) file. */
    public String path = "";
    /** Decrypted playable copy of a video. */
    public String videoPath = "";
    /** "img" or "video". */
    public String type = "";
}
