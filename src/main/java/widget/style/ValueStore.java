package widget.style;

/** Holds the signed-in member's user id for the chat views (set by WrapperApplication.applyThemeConfig()). */
public class ValueStore {

    private static String value = "";

    public static void setValue(String v) {
        value = v;
    }

    public static String getValue() {
        return value;
    }
}
