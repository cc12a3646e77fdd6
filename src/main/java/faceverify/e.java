package faceverify;

/**
 * Short form of StringBuilderFactory.newBuilder used by the scan controller's log lines.
 */
public class e {
    public static StringBuilder a(String start) {
        return StringBuilderFactory.newBuilder(start);
    }
}
