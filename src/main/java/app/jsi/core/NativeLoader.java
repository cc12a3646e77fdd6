package app.jsi.core;

import android.content.Context;

import java.io.File;

/**
 * Knows the root directory of the JSI data (instance data dirs are made under it) and loads the
 * JSI and JS engine libraries from the paths given.
 */
public final class NativeLoader {
    public static String rootDir;

    public static synchronized void init(Context context) {
        if (rootDir == null) {
            rootDir = context.getDir("jsi", Context.MODE_PRIVATE).getAbsolutePath();
        }
    }

    /**
     * Loads each library whose path is given; false when one of them can't be loaded.
     */
    public static boolean loadLibraries(String jsiLib, String engineLib) {
        try {
            if (engineLib != null && new File(engineLib).exists()) {
                System.load(engineLib);
            }
            if (jsiLib != null && new File(jsiLib).exists()) {
                System.load(jsiLib);
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
