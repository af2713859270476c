/*
 * Name test for saved pictures: a regular file whose name starts with Image- and ends with .png.
 */
package galsavio.photo_shape_eraser;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the pictures saved from the editor (Image-N.png, SaveImageTask), not wallpaper.png,
 * temp.jpg or the crop folder.
 */
class CreationFileFilter implements FileFilter {

	final CreationDisplay activity;

	CreationFileFilter(CreationDisplay activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File file) {
		// The test is case-sensitive, so Image-1.PNG or image-1.png is rejected.
		return file.isFile() && file.getName().startsWith("Image-") && file.getName().endsWith(".png");
	}
}
