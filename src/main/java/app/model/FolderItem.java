package app.model;

/**
 * Folder entry; defaults to a zero count and an empty path and name, not null.
 */
public class FolderItem {
    public int count = 0;
    public String path = "";
    public String name = "";
}
