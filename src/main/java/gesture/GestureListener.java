/*
 * Callbacks DragScaleDetector drives: drag deltas, release flings, and pinch scale with focus
 * movement.
 */
package gesture;

public interface GestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleDelta(float scaleFactor, float focusX, float focusY, float dx, float dy);
}
