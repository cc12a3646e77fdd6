package app.analytics.tasks;

/**
 * The host's session tracker; the components reach it through getSessionTracker().
 */
public final class TraceHub {
}
