package galsavio.photo_shape_eraser;

/**
 * Attribute sets read by the custom preferences, declared in res/values/attrs.xml.
 */
class Styleables {

	/** Holds only entryImages, the string array of image files, so its index is the last one. */
	static final int[] ImageListPreference = R.styleable.ImageListPreference;
}
