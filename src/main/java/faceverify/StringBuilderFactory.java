package faceverify;

/**
 * Starts a StringBuilder with the given text, for the log and toString lines of the face code.
 */
public class StringBuilderFactory {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
