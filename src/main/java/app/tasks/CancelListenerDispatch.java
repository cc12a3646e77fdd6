package app.tasks;

/**
 * Turns the completion of a CancellationSourceImpl's inner task into onCanceled of a listener.
 */
public final class CancelListenerDispatch implements SuccessListener<Void> {
    public final CancellationSourceImpl source;
    public final CancelListener listener;

    public CancelListenerDispatch(CancellationSourceImpl source, CancelListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Void result) {
        this.listener.onCanceled();
    }
}
