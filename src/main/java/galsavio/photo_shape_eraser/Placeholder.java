/*
 * Declares an empty package-private class with no members.
 */
package galsavio.photo_shape_eraser;

class Placeholder {}
