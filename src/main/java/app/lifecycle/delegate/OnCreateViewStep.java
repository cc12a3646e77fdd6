package app.lifecycle.delegate;

import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * Deferred step that creates the delegate's view.
 *
 * <p>It:
 * 1. Removes all views from the frame layout
 * 2. Adds the view returned by delegate.onCreateView() to the frame layout
 */
public final class OnCreateViewStep implements DelegateHost.LifecycleStep {

    public final DelegateHost delegate;
    public final android.widget.FrameLayout frame;
    public final android.view.LayoutInflater inflater;
    public final android.view.ViewGroup container;
    public final android.os.Bundle savedState;

    public OnCreateViewStep(DelegateHost delegate,
                             android.widget.FrameLayout frame,
                             android.view.LayoutInflater inflater,
                             android.view.ViewGroup container,
                             android.os.Bundle savedState) {
        this.delegate = delegate;
        this.frame = frame;
        this.inflater = inflater;
        this.container = container;
        this.savedState = savedState;
    }

    @Override
    public final void onDelegateReady(LifecycleDelegate impl) {
        // The frame is emptied first, so it holds only this delegate's view; without this, running
        // the step again would stack views.
        frame.removeAllViews();
        // The view goes into the frame. The container is only handed to onCreateView() as its
        // parent.
        frame.addView(DelegateHost.delegateOf(delegate).onCreateView(inflater, container, savedState));
    }

    @Override
    public final int getState() {
        // State code 2 puts this step between create (1) and start (4).
        return 2;
    }
}
