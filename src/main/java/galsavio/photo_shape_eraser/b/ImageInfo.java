/*
 * A plain holder that pairs a text label with an integer position. Both fields keep their
 * defaults, null and 0, until a setter runs.
 */
package galsavio.photo_shape_eraser.b;

public class ImageInfo {

    private String label;

    private int position;

    public String getLabel() {
        return this.label;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return this.position;
    }
}
