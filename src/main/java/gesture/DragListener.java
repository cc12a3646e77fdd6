/*
 * Callback receiving the horizontal and vertical change of one drag step.
 */
package gesture;

public interface DragListener {

    void onDrag(float dx, float dy);
}
