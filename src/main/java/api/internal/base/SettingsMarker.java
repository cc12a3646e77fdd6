package api.internal.base;

/**
 * Marks GoogleApi.Settings2's builder-only constructor; it carries nothing.
 */
public final class SettingsMarker {
    private SettingsMarker() {
    }
}
