// Stand-in for the Alibaba JSI native entry points (com.alibaba.jsi.standard.JNIBridge, a native
// library that is not served and can't load here). Instances and contexts get handles and ids;
// there is no JS engine, so executing a script answers null (no result), as a failed run does.
package com.alibaba.jsi.standard;

import java.util.concurrent.atomic.AtomicLong;

public final class JNIBridge {
    private static final AtomicLong nextHandle = new AtomicLong(1L);

    private JNIBridge() {
    }

    public static long nativeInitInstance(String dataDir, String name, String version) {
        return nextHandle.getAndIncrement();
    }

    public static void nativeDisposeInstance(long instance) {
    }

    public static long nativeCreateContext(long instance, String name, Object extra) {
        return nextHandle.getAndIncrement();
    }

    public static void nativeDisposeContext(long instance, long context) {
    }

    public static void nativeResetContext(long instance, long context) {
    }

    /** Command 2 answers a context's id (its handle); command 3 the number of live instances. */
    public static long nativeCommand(long cmd, long handle, Object arg) {
        if (cmd == 2L) {
            return handle;
        }
        return 0L;
    }

    public static Object nativeExecuteJS(long instance, long context, String script, String sourceName) {
        return null;
    }

    public static void nativeSetInfo(long instance, String key, String value, long extra) {
    }

    public static boolean nativeStartTrace(long instance, String file, String categories) {
        return false;
    }

    public static void nativeStopTrace(long instance) {
    }

    public static void nativeOnLoop(long instance) {
    }

    public static void nativeOnLowMemory(long instance) {
    }

    public static String nativeGetVersion(Object arg) {
        return "stand-in";
    }
}
