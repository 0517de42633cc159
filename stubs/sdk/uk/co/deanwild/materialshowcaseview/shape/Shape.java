// Stand-in for MaterialShowcaseView's shape.Shape: the outline of the highlighted target.
package uk.co.deanwild.materialshowcaseview.shape;

/**
 * Empty, unlike the library's interface, which declares drawing methods.
 */
public interface Shape {
}
