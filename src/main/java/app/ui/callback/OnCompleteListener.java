/*
 * Callback with a single hook, run when some work completes.
 */
package app.ui.callback;

public interface OnCompleteListener {
    public void onComplete();
}
