// Stand-in for MaterialShowcaseView's shape.RectangleShape.
package uk.co.deanwild.materialshowcaseview.shape;

/** A width x height rectangle around the target. */
public class RectangleShape implements Shape {
    private final int width;
    private final int height;

    /**
     * Stores the size only; the library's class also draws it.
     */
    public RectangleShape(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "RectangleShape[" + width + "x" + height + "]";
    }
}
