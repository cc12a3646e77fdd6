package app.tasks;

/**
 * Exposes its CancellationSourceImpl as a CancelHandle, and cancel calls that source's complete.
 */
public class CancelSource {
    public final CancellationSourceImpl source = new CancellationSourceImpl();

    public CancelHandle getState() {
        return source;
    }

    public void cancel(){
        source.complete();
    }

}
