package galsavio.photo_shape_eraser;

/**
 * Declares a final public class with no members.
 */
public final class Utils {
}
