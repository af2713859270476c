package galsavio.photo_shape_eraser;

import android.graphics.Path;

/**
 * Stores the data for a stroke to draw on the EraserView.
 * @see EraserView
 */
class Stroke {
	
	/**
	 * Only read for strokes whose text flag is set; onDraw then draws label at (x, y).
	 */
	String label;
	int x, y;
	final EraserView view;
 	
	private Path path;
	private int color;
	/**
	 * Every constructor call overwrites this default.
	 */
	private int width = 20;
	private boolean text;
	
	/**
	 * Creates a new stroke.
	 * @param path The Path object to store.
	 * @param color The color of the stroke.
	 */
	public Stroke(EraserView view, Path path, int color, boolean text, int width) {
		this.view = view;
		this.path = path;
		this.color = color;
		this.text = text;
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public Path getPath() {
		return path;
	}

	public int getColor() {
		return color;
	}

	public boolean isText() {
		return text;
	}
}
