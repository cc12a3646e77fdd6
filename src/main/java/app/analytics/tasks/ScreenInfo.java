package app.analytics.tasks;

/**
 * One screen of the app as measurement records it: the screen name (null when the app set none),
 * the simplified activity class name and the screen's id. dirty marks a screen whose record has
 * not been persisted yet.
 */
public final class ScreenInfo {
    public final String name;
    public final String className;
    public final long id;
    public boolean dirty;

    public ScreenInfo(String name, String className, long id) {
        this.name = name;
        this.className = className;
        this.id = id;
        this.dirty = false;
    }
}
