/*
 * An entry shown in a GalleryAdapter row: its name, its path and a counter that incrementCount
 * raises by one.
 */
package app.gallery.model;

public class GalleryImage {
	public String name;
	public String path;
	public String id;
	public int count = 0;

	public void incrementCount() {
		count++;
	}

	public String getPath() {
		return path;
	}
}
