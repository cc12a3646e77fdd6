package faceverify;

/**
 * Short form of StringBuilderFactory.newBuilder used by the scan controller's log lines.
 */
public class TextBuilder {
    public static StringBuilder newBuilder(String start) {
        return StringBuilderFactory.newBuilder(start);
    }
}
