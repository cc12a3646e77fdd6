/*
 * Manages named native JS engine instances. A static registry maps each name to a native handle
 * and each handle to its Java wrapper, and both maps change only under the instancesByHandle lock.
 * createFromBundle and getOrCreate reuse a registered instance or build one, and the constructor
 * initialises native state and schedules the loop. Native work (loop ticks, tracing, low memory,
 * object printing) is posted as Task runnables to the instance's Handler, so it runs on that
 * handler's thread. Sessions sit in a list with its own lock; adding or removing one reschedules
 * the loop, and dispose removes every session, zeroes the handle and unregisters the instance.
 */
package app.jsi.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.jsi.standard.JNIBridge;
import com.alibaba.jsi.standard.js.Bridge;

import app.jsi.value.Releasable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsiInstance {
    /**
     * Maps an instance name to its native handle; in the shown code it is only touched inside
     * synchronized(instancesByHandle), so both maps stay consistent.
     */
    public static final Map<String, Long> instanceIds = new HashMap();
    /**
     * Reverse map from native handle to wrapper; getByHandle and getCurrent resolve handles
     * through it.
     */
    public static final Map<Long, JsiInstance> instancesByHandle = new HashMap();
    /**
     * Serialises loadLibraries so native libraries are loaded by one thread at a time.
     */
    public static final Object loadLock = new Object();
    /**
     * Native instance handle, 0 once disposed
     */
    public long nativeHandle;
    /**
     * session list
     */
    public final ArrayList<JsContext> sessions = new ArrayList();
    public final String instanceName;
    public final Handler handler;
    /**
     * One shared loop runnable, so scheduleLoop can cancel a pending post by identity before
     * posting again.
     */
    public final Runnable loopTask = new Task(4);
    /**
     * Only the flag string in getOrCreate clears this; dispose prints tracked objects only when
     * this and tracingEnabled are both true.
     */
    public boolean printObjectsAtDispose = true;
    public boolean tracingEnabled = false;
    /**
     * Releasables collected while tracing is on; guarded by its own monitor and handed to
     * HandleRegistry.printObjects.
     */
    public final Set<Releasable> traceListeners = new HashSet<>();

    /**
     * Asks the bridge for the current native handle; a result that is not a Long, including null,
     * yields null, as does a handle with no registered wrapper.
     */
    public static JsiInstance getCurrent() {
        JsiInstance current = null;
        Object nameOrBoolean = Bridge.cmd(null, 3);
        if (nameOrBoolean != null && nameOrBoolean instanceof Long) {
            current = getByHandle(((Long) nameOrBoolean).longValue());
        }
        return current;
    }

    /**
     * Returns the instance already registered under this name. In that case version, flags,
     * datadir, existingHandle and the handler are ignored. A stored handle of 0 counts as no instance.
     */
    public static JsiInstance getOrCreate(Context context, String instanceName, String version, String flags, String datadir, long existingHandle, Handler directHandler) {
        JsiInstance instance;
        // Lookup and insertion into both maps happen under one lock, so two callers with the same
        // name cannot both create an instance.
        synchronized (instancesByHandle) {
            Long handleOfName = instanceIds.get(instanceName);
            if (handleOfName == null || handleOfName.longValue() == 0) {
                instance = null;
            } else {
                instance = instancesByHandle.get(handleOfName);
                if (instance != null) {
                    new StringBuilder("Instance '").append(instanceName).append("' already created!").toString();
                }
            }
            if (instance == null) {
                instance = new JsiInstance(context, instanceName, version, datadir, existingHandle, directHandler);
                // The handle is read after construction; for a new native instance it is the value
                // returned by nativeInitInstance.
                instanceIds.put(instanceName, Long.valueOf(handleOfHandle(instance)));
                instancesByHandle.put(Long.valueOf(handleOfHandle(instance)), instance);
                // Flags are forwarded only when non-empty; for example
                // "--disable-print-objects-at-dispose" sets printObjectsAtDispose to false and is
                // still passed to native unchanged.
                if (flags != null && flags.length() > 0) {
                    instance.printObjectsAtDispose = !flags.contains("--disable-print-objects-at-dispose");
                    JNIBridge.nativeSetInfo(handleOfHandle(instance), "flags", flags, 0L);
                }
            }
        }
        return instance;
    }

    /**
     * taskType selects the native call: 1 starts a trace with args {file, categories}, 2 stops it,
     * 3 prints tracked objects, 4 runs a loop tick, 5 reports low memory.
     */
    public final class Task implements Runnable {
        public final int taskType;
        public final Object[] args;

        public Task(int taskType) {
            this.taskType = taskType;
            this.args = null;
        }

        /**
         * The array constructor always makes a start-trace task; run casts args[0] (output file)
         * and args[1] (categories) to String.
         */
        public Task(Object[] objArr) {
            this.taskType = 1;
            this.args = objArr;
        }

        @Override
        public final void run() {
            switch (this.taskType) {
                case 1:
                    Object[] objArr = this.args;
                    String file2 = (String) objArr[0];
                    if (!JNIBridge.nativeStartTrace(JsiInstance.handleOfHandle(JsiInstance.this), file2, (String) objArr[1])) {
                    }
                    break;
                case 2:
                    JNIBridge.nativeStopTrace(JsiInstance.handleOfHandle(JsiInstance.this));
                    return;
                case 3:
                    JsiInstance.flushInstance(JsiInstance.this);
                    return;
                case 4:
                    JNIBridge.nativeOnLoop(JsiInstance.handleOfHandle(JsiInstance.this));
                    return;
                case 5:
                    JNIBridge.nativeOnLowMemory(JsiInstance.handleOfHandle(JsiInstance.this));
                    return;
                default:
                    new StringBuilder("Unknown JSI task ").append(this.taskType).toString();
                    return;
            }
        }
    }

    public String getName() {
        return instanceName;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Returns a copy made under the lock, so callers, dispose included, can iterate while sessions
     * are added or removed.
     */
    public List<JsContext> getSessions() {
        ArrayList<JsContext> arrayList = new ArrayList();
        synchronized (sessions) {
            for (JsContext session : sessions) {
                arrayList.add(session);
            }
        }
        return arrayList;
    }

    /**
     * Creates a session, registers it and schedules the loop
     */
    public JsContext createSession(String name) {
        // After registering, the loop is rescheduled with no delay.
        JsContext session = new JsContext(name, this);
        synchronized (sessions) {
            sessions.add(session);
        }
        scheduleLoop(0L);
        return session;
    }

    /**
     * Linear scan by context id; returns null when nothing matches.
     */
    public JsContext findSession(long id) {
        synchronized (sessions) {
            for (JsContext next : sessions) {
                if (next.getContextId() == id) {
                    return next;
                }
            }
            return null;
        }
    }

    /**
     * Destroys the session only if it is not already destroyed, then unregisters it and
     * reschedules the loop with no delay.
     */
    public void removeSession(JsContext session) {
        if (!session.isDestroyed()) {
            session.destroy();
        }
        synchronized (sessions) {
            sessions.remove(session);
        }
        scheduleLoop(0L);
    }

    public void close() {
        dispose(false);
    }

    public boolean isDisposed() {
        return nativeHandle == 0;
    }

    public int getSessionCount() {
        int size;
        synchronized (sessions) {
            size = sessions.size();
        }
        return size;
    }

    public void onLowMemory() {
        handler.post(new Task(5));
    }

    /**
     * Prints the tracked objects on the instance's handler
     */
    public void flushSessions() {
        handler.post(new Task(3));
    }

    /**
     * Turning tracing off clears collected listeners, since add and removeTraceListener ignore
     * calls while it is off. HandleRegistry is toggled only on an actual change, but native
     * command 5 is sent on every call with 1 or 0.
     */
    public void setTracingEnabled(boolean enabled) {
        long enabledAsLong = enabled ? 1 : 0;
        if (!enabled) {
            synchronized (traceListeners) {
                traceListeners.clear();
            }
        }
        if (tracingEnabled != enabled) {
            HandleRegistry.setTracingEnabled(enabled);
            tracingEnabled = enabled;
        }
        Bridge.nativeCmd(getNativeHandle(), 5, enabledAsLong, 0, null);
    }

    /**
     * Null arguments fall back to defaults, and the placeholders in the default file name are
     * passed unchanged. The trace starts later on the handler thread, not before this returns.
     */
    public void startTrace(String outFile, String cats) {
        if (outFile == null) {
            outFile = "/sdcard/jsi_trace_${pid}_${time}_${index}.json";
        }
        if (cats == null) {
            cats = "jsi,v8,v8.compile,disabled-by-default-v8.compile";
        }
        handler.post(new Task(new Object[]{outFile, cats}));
    }

    public void stopTrace() {
        handler.post(new Task(2));
    }

    /**
     * Removing before posting keeps at most one pending tick, and the later delay wins:
     * scheduleLoop(500) then scheduleLoop(0) leaves a single tick that runs at once.
     */
    public final void scheduleLoop(long delay) {
        handler.removeCallbacks(loopTask);
        handler.postDelayed(loopTask, delay);
    }

    public static long handleOfHandle(JsiInstance instance) {
        return instance.nativeHandle;
    }

    public static void flushInstance(JsiInstance instance) {
        instance.printObjects();
    }

    /**
     * Uses the first session, or null when there is none, and holds traceListeners while printing
     * so the set cannot change meanwhile.
     */
    private void printObjects() {
        JsContext anySession;
        synchronized (sessions) {
            anySession = sessions.size() > 0 ? sessions.get(0) : null;
        }
        synchronized (traceListeners) {
            HandleRegistry.printObjects(anySession, traceListeners, instanceName);
        }
    }

    /**
     * The method is synchronized on the instance, so concurrent dispose calls run one after
     * another. Sessions are removed through a copy because removeSession changes the list. With
     * isCleanup true the native dispose is skipped, but the instance is still unregistered.
     */
    public final synchronized void dispose(boolean isCleanup) {
        Iterator it = getSessions().iterator();
        while (it.hasNext()) {
            removeSession((JsContext) it.next());
        }
        // Each removeSession above posted a loop tick; this cancels that tick together with any
        // earlier pending one.
        handler.removeCallbacks(loopTask);
        if (this.tracingEnabled && this.printObjectsAtDispose) {
            printObjects();
        }
        // The old handle is kept because the native dispose and the registry removal both still
        // need it after nativeHandle is set to 0.
        long oldHandle = nativeHandle;
        this.nativeHandle = 0L;
        if (!isCleanup) {
            JNIBridge.nativeDisposeInstance(oldHandle);
        }
        synchronized (instancesByHandle) {
            instanceIds.remove(instanceName);
            instancesByHandle.remove(oldHandle);
        }
    }

    /**
     * Ignored while tracing is off, matching addTraceListener.
     */
    public final void removeTraceListener(Releasable listener) {
        if (!tracingEnabled) {
            return;
        }
        synchronized (traceListeners) {
            traceListeners.remove(listener);
        }
    }

    /**
     * Listeners are recorded only while tracing is on, so the set never gathers entries while
     * tracing is off.
     */
    public final void addTraceListener(Releasable listener) {
        if (!tracingEnabled) {
            return;
        }
        synchronized (traceListeners) {
            traceListeners.add(listener);
        }
    }

    /**
     * Native command 3 result, narrowed to int.
     */
    public static int getNativeCount() {
        return (int) JNIBridge.nativeCommand(3L, 0L, null);
    }

    /**
     * With existingHandle == 0 a new native instance is created and the loop is scheduled. Any other existingHandle wraps
     * that existing handle without scheduling the loop.
     */
    public JsiInstance(Context context, String instanceName, String version, String datadir, long existingHandle, Handler handler) {
        String str = "";
        if (context != null) {
            NativeLoader.init(context);
        }
        this.instanceName = instanceName;
        Handler looperHandler = handler;
        if (looperHandler == null) {
            looperHandler = new Handler(Looper.myLooper());
        }
        this.handler = looperHandler;
        // Package name and version are set as global info (handle 0) before init. Without a
        // context both stay "".
        if (existingHandle == 0) {
            if (context != null) {
                str = context.getPackageName();
            }
            String versionName = str;
            if (context != null) {
                versionName = getAppVersion(context, versionName);
            }
            JNIBridge.nativeSetInfo(0L, "app-package", str, 0L);
            JNIBridge.nativeSetInfo(0L, "app-version", versionName, 0L);
            // The data directory is resolved under NativeLoader.rootDir; for example datadir
            // "shared" gives rootDir + "/shared".
            this.nativeHandle = JNIBridge.nativeInitInstance(NativeLoader.rootDir + "/" + datadir, instanceName, version);
            scheduleLoop(0L);
            return;
        }
        this.nativeHandle = existingHandle;
    }

    public static boolean loadLibraries(Context context, Bundle args) {
        if (context == null) {
            throw new NullPointerException("context can not be null");
        } else if (args == null) {
            throw new NullPointerException("args can not be null");
        } else {
            NativeLoader.init(context);
            // "jsiSoPath" wins, and "p8SoPath" is read only when it is absent; either path, like
            // jsEngineSoPath, may be null and is passed as-is.
            String jaegerLib = args.getString("jsiSoPath");
            if (jaegerLib == null) {
                jaegerLib = args.getString("p8SoPath");
            }

            String jseLib = args.getString("jsEngineSoPath");

            synchronized (loadLock) {
                return NativeLoader.loadLibraries(jaegerLib, jseLib);
            }
        }
    }

    public static JsiInstance createFromBundle(Context context, Bundle args) {
        return createFromBundle(context, args, null);
    }

    /**
     * Only "name" is required. version and flags default to "", and a missing or blank datadir
     * becomes "shared". Passing existingHandle 0 creates a new native instance unless one is
     * already registered under the name.
     */
    public static JsiInstance createFromBundle(Context context, Bundle intent, Handler directhandler) {
        if (context == null || intent == null) {
            throw new NullPointerException("context and args can not be null!");
        } else {
            String instanceName = intent.getString("name");
            if (instanceName == null) {
                throw new RuntimeException("'name' not set!");
            } else {
                String version = intent.getString("version", "");
                String flags = intent.getString("flags", "");
                String datadir = intent.getString("datadir", null);
                if (datadir == null || datadir.trim().length() == 0) {
                    datadir = "shared";
                }

                // Rejecting absolute paths keeps the data directory beneath NativeLoader.rootDir
                // when the constructor joins them.
                if (datadir.startsWith("/")) {
                    throw new IllegalArgumentException("'datadir' can not be a absolute path!");
                } else {
                    return getOrCreate(context, instanceName, version, flags, datadir, 0L, directhandler);
                }
            }
        }
    }

    /**
     * A stored handle of 0 counts as absent, the same rule getOrCreate uses.
     */
    public static JsiInstance getByName(String instanceName) {
        synchronized (instancesByHandle) {
            Long handleOfName = instanceIds.get(instanceName);
            JsiInstance instance = null;
            if (handleOfName != null && handleOfName.longValue() != 0) {
                instance = instancesByHandle.get(handleOfName);
            }
            return instance;
        }
    }

    public static JsiInstance getByHandle(long handle) {
        JsiInstance instance;
        synchronized (instancesByHandle) {
            instance = instancesByHandle.get(Long.valueOf(handle));
        }
        return instance;
    }

    public static String getRuntimeInfo() {
        Object runtimeInfo = Bridge.cmd(null, 4);
        // Any result that is not a String becomes null.
        return (runtimeInfo == null || !(runtimeInfo instanceof String)) ? null : (String) runtimeInfo;
    }

    public static String getNativeVersion() {
        return JNIBridge.nativeGetVersion(null);
    }

    /**
     * Returns the versionName of the package named pkgName (the constructor passes its own package
     * name), or "<unknown>" after printing the stack trace if the package is not found.
     */
    public static String getAppVersion(Context ctx, String pkgName) {
        try {
            return ctx.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "<unknown>";
        }
    }
}
