/*
 * Callback receiving a scale factor together with the focus point it applies around.
 */
package gesture;

public interface ScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
