/*
 * Implements ServiceContext by forwarding each call to one wrapped RuntimeHost. Components built
 * on it therefore share that host's clock, scheduler, config, loggers and Android context rather
 * than holding their own.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

import android.content.Context;

public class DelegatingServiceContext implements ServiceContext {
    public final RuntimeHost delegate;

    public DelegatingServiceContext(RuntimeHost context) {
        // Rejects a null host at construction, since every method below dereferences it.
        Preconditions.checkNotNull(context);
        this.delegate = context;
    }

    public void release() {
        delegate.release();
    }

    @Override
    public Clock getStorage() {
        return delegate.getStorage();
    }

    @Override
    public TaskScheduler getEventSink() {
        return delegate.getEventSink();
    }

    @Override
    public ConfigProvider getConfig() {
        return delegate.getConfig();
    }

    public PreferenceStore getDispatcher() {
        return delegate.getDispatcher();
    }

    @Override
    public RemoteLogger getLogger() {
        return delegate.getLogger();
    }

    public MetadataFlags getUploader() {
        return delegate.getUploader();
    }

    public void start() {
        delegate.start();
    }

    public void stopSession() {
        // Reaches the event sink through the host on each call rather than caching it.
        delegate.getEventSink().stopSession();
    }

    public void startSession() {
        // Calls the event sink's worker-thread check; nothing here starts a session.
        delegate.getEventSink().checkOnWorkerThread();
    }

    public TraceHub getSessionTracker() {
        return delegate.getSessionTracker();
    }

    public BundleConverter getExecutor() {
        return delegate.getExecutor();
    }

    public EventLogFormatter getEventLogger() {
        return delegate.getEventLogger();
    }

    @Override
    public void checkInitialized() {
        delegate.checkInitialized();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }
}
