package app.analytics.tasks;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

/**
 * What every measurement component reaches through its host.
 */
public interface ServiceContext {
    Clock getStorage();

    TaskScheduler getEventSink();

    ConfigProvider getConfig();

    RemoteLogger getLogger();

    Context getContext();

    void checkInitialized();
}
