/*
 * Holds a set of static final String and long fields with no behaviour. Each is a compile-time
 * constant, so the compiler copies its value into any class that reads it. Changing one only takes
 * effect after those classes are recompiled.
 */
package app.util2;

/**
 * 占位常量
 */
public class PlaceholderConstants {
    public static final String textConstant1 = "";
    public static final String textConstant2 = "";
    public static final long numberConstant1 = 0;
    public static final String textConstant3 = "";
    public static final long numberConstant2 = 0;
    public static final String textConstant4 = "";
    public static final String textConstant5 = "";
    public static final long numberConstant3 = 0;
    public static final String textConstant6 = "";
    public static final long numberConstant4 = 0;
    public static final String textConstant7 = "";
    public static final String textConstant8 = "";
    public static final long numberConstant5 = 0;
    public static final long numberConstant6 = 0;
    public static final String textConstant9 = "";
    public static final String textConstant10 = "";
    public static final String textConstant11 = "";
}
