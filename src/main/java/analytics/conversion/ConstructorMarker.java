package analytics.conversion;

/**
 * Marks RemoteApiCall's constructors that only its builder's calls use; it carries nothing.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
