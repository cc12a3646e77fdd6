package report.sdk;

/**
 * Whether the id provider has been set up (ready) and whether its service is there (initialized).
 */
public class SdkState {
    public static volatile boolean initialized = false;
    public static volatile boolean ready = false;
}
