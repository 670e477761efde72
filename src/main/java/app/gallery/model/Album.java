package app.gallery.model;

/**
 * One media entry. The constructor sets neither field, so duration stays null until assigned.
 */
public class Album {
    public String path;
    public String duration;

    public Album() {
        Boolean.valueOf(false);
    }
}
