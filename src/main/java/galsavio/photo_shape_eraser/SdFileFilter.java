/*
 * Accepts regular files whose name ends in .png in any case, such as a.PNG; directories fail
 * isFile.
 */
package galsavio.photo_shape_eraser;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the PNG cut-outs of the crop folder.
 */
class SdFileFilter implements FileFilter {

	final SDactivity activity;

	SdFileFilter(SDactivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase().endsWith(".png");
	}
}
