/*
 * Builds a static table that maps each ProtoMessage.MethodKind value to a switch case number from
 * 1 to 7. The slot for a kind is its value minus one, so NEW_BUILDER lands at NEW_BUILDER - 1 and
 * holds 2.
 */
package phenotype.flags;

public final class EnumOrdinalMap {
    // Switch case index for each method kind, indexed by kind value minus one.
    public static final int[] SWITCH_MAP = new int[ProtoMessage.MethodKind.values().length];

    static {
        // Each store has its own try, so a missing constant only leaves its slot at the default 0,
        // which matches no case. The other stores still run.
        try {
            SWITCH_MAP[ProtoMessage.MethodKind.NEW_INSTANCE - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[ProtoMessage.MethodKind.NEW_BUILDER - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[ProtoMessage.MethodKind.BUILD_INFO - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[ProtoMessage.MethodKind.DEFAULT_INSTANCE - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[ProtoMessage.MethodKind.PARSER - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[ProtoMessage.MethodKind.GET_INITIALIZED - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[ProtoMessage.MethodKind.SET_INITIALIZED - 1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
