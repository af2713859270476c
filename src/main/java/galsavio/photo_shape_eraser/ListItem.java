/*
 * Immutable holder for one list row: the constructor stores the title, description and drawable
 * resource id, and the getters return them unchanged.
 */
package galsavio.photo_shape_eraser;

/**
 * One row of ItemListAdapter: a title, a description and a drawable id.
 */
public class ListItem {
	private final String title;
	private final String description;
	private final int imageId;

	public ListItem(String title, String description, int imageId) {
		this.title = title;
		this.description = description;
		this.imageId = imageId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getImageId() {
		return imageId;
	}
}
