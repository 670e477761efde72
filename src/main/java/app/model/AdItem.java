/*
 * Plain holder for one remote list entry; loadAppData fills each field from JSON.
 */
package app.model;

public class AdItem {
    public String category;
    public String description;
    public String imageUrl;
    public String subtitle;
    public String title;
    public String url;
}
