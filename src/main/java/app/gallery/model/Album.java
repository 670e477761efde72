package app.gallery.model;

/**
 * One media entry. duration stays null until assigned.
 */
public class Album {
    public String path;
    public String duration;
}
