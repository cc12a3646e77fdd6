package api.internal.base;

/**
 * Marks GoogleApi.Settings's builder-only constructor; it carries nothing.
 */
public final class SettingsMarker {
    private SettingsMarker() {
    }
}
