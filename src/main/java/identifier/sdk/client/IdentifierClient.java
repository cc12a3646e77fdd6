/*
 * Provides OAID, VAID, AAID and OAID status strings by handing each query to a background
 * HandlerThread and blocking the caller until the result arrives or two seconds pass. getInstance
 * must run first: it creates the singleton, starts the worker, builds the IdProviderReader and
 * reads the supported system property. Each getter checks that flag, then returns a cached static
 * value or calls queryAndWait. queryAndWait posts a message that carries a fresh reply array and
 * waits on the shared lock, while the worker fills the array and notifies. After a fetch, a
 * ContentObserver is registered on the identifier's URI.
 */
package identifier.sdk.client;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

public class IdentifierClient {
    public static final int MSG_QUERY = 11;
    public static final String LOG_TAG = "VMS_IDLG_SDK_Client";
    public static final String IDENTIFIER_URI = "content://com.vivo.vms.IdProvider/IdentifierId";
    public static final String KEY_OAID = "OAID";
    public static final String KEY_VAID = "VAID";
    public static final String KEY_AAID = "AAID";
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_TYPE = "type";
    public static final String SUPPORTED_PROP = "persist.sys.identifierid.supported";
    public static final int TIMEOUT_MS = 2000;
    public static final int TYPE_OAID = 0;
    public static final int TYPE_VAID = 1;
    public static final int TYPE_AAID = 2;
    public static final int TYPE_OAID_STATUS = 4;
    public static volatile IdentifierClient instance = null;
    public static HandlerThread workThread = null;
    public static Handler workHandler = null;
    public static Context appContext = null;
    /**
     * Acts as the one-time guard for starting the worker and loading the supported flag, and the
     * worker reads it through getReader.
     */
    public static volatile IdProviderReader reader = null;
    public static boolean supported = false;
    public static IdObserver oaidObserver = null;
    public static IdObserver vaidObserver = null;
    public static IdObserver aaidObserver = null;
    /**
     * Scratch slot that queryAndWait fills from the reply, then clears after copying it into a
     * cache field.
     */
    public static String pendingResult = null;
    /**
     * Cached results shared by all callers. vaid and aaid hold one value each, not keyed by appId,
     * so once set they are returned for any appId.
     */
    public static String oaid;
    public static String vaid;
    public static String aaid;
    public static String oaidStatus;
    /**
     * Guards pendingReply and the reply arrays; both waiting callers and the worker synchronize on
     * it.
     */
    public static Object lock = new Object();
    /**
     * Written by queryAndWait while it holds lock and read by postQuery in the same call, so each
     * message carries the array of the call that posted it.
     */
    private static Object[] pendingReply = null;

    /**
     * Requires startWorkThread to have run. appId goes into the bundle only for types 1 and 2; for
     * other types the worker's getString finds no key and passes null.
     */
    private void postQuery(int idType, String appId) {
        Message messageObtainMessage = workHandler.obtainMessage();
        messageObtainMessage.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, idType);
        if (idType == 1 || idType == 2) {
            bundle.putString(KEY_APP_ID, appId);
        }
        messageObtainMessage.setData(bundle);
        messageObtainMessage.obj = pendingReply;
        workHandler.sendMessage(messageObtainMessage);
    }

    public static IdentifierClient getInstance(Context context) {
        if (instance == null) {
            synchronized (IdentifierClient.class) {
                appContext = context.getApplicationContext();
                instance = new IdentifierClient();
            }
        }
        // The worker, reader and flag are created under a double check on reader, so later calls
        // with another context reuse them.
        if (reader == null) {
            synchronized (IdentifierClient.class) {
                if (reader == null) {
                    appContext = context.getApplicationContext();
                    startWorkThread();
                    reader = new IdProviderReader(appContext);
                    loadSupportedFlag();
                }
            }
        }
        return instance;
    }

    /**
     * The reflective call passes "unknown" as its own default, so an unset property yields
     * "unknown"; defaultValue is returned only when the lookup throws.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                // android.os.SystemProperties is not public API, so it is reached through
                // reflection. Any failure returns defaultValue.
                return (String) cls.getMethod("get", String.class, String.class).invoke(cls, key, "unknown");
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    /**
     * The OAID observer also fires for descendant URIs, while VAID and AAID watch only their exact
     * appId path. Type 4 registers nothing.
     */
    public static void registerObserver(Context context, int idType, String appId) {
        switch (idType) {
            case 0:
                oaidObserver = new IdObserver(instance, 0, null);
                context.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, oaidObserver);
                break;
            case 1:
                vaidObserver = new IdObserver(instance, 1, appId);
                context.getContentResolver().registerContentObserver(Uri.parse(IDENTIFIER_URI + "/VAID_" + appId), false, vaidObserver);
                break;
            case 2:
                aaidObserver = new IdObserver(instance, 2, appId);
                context.getContentResolver().registerContentObserver(Uri.parse(IDENTIFIER_URI + "/AAID_" + appId), false, aaidObserver);
                break;
        }
    }

    public static String setPendingResult(String result) {
        pendingResult = result;
        return result;
    }

    public static IdProviderReader getReader() {
        return reader;
    }

    public static void loadSupportedFlag() {
        // Only the exact string "1" turns support on; "0", "unknown" or a failed lookup leave it
        // false.
        supported = "1".equals(getSystemProperty(SUPPORTED_PROP, "0"));
    }

    public static Object getLock() {
        return lock;
    }

    // Queries run on a worker thread, which notifies the lock when a result is ready.
    public static void startWorkThread() {
        workThread = new HandlerThread("SqlWorkThread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 11) {
                    int idType = message.getData().getInt(IdentifierClient.KEY_TYPE);
                    String appId = message.getData().getString("appid");
                    // The result is stored in the reply of the query that posted this message
                    // before notify. The waiting caller reads it only after it holds lock again.
                    Object[] reply = (Object[]) message.obj;
                    // The provider query runs before lock is taken. The caller holds lock except
                    // while inside wait, so the worker takes it only to publish and notify.
                    String result = IdentifierClient.getReader().queryId(idType, appId);
                    synchronized (IdentifierClient.getLock()) {
                        reply[0] = result;
                        reply[1] = Boolean.TRUE;
                        IdentifierClient.getLock().notifyAll();
                    }
                    return;
                }
                Log.e(IdentifierClient.LOG_TAG, "message type valid");
            }
        };
    }

    public String getOaid() {
        if (!isSupported()) {
            return null;
        }
        if (oaid != null) {
            return oaid;
        }
        queryAndWait(0, null);
        // The observer is registered even when oaid is still null, while getVaid and getAaid
        // register only after a non-null result. A null oaid means the next call queries again.
        if (oaidObserver == null) {
            registerObserver(appContext, 0, null);
        }
        return oaid;
    }

    public String getAaid(String appId) {
        if (!isSupported()) {
            return null;
        }
        if (aaid != null) {
            return aaid;
        }
        queryAndWait(2, appId);
        if (aaidObserver == null && aaid != null) {
            registerObserver(appContext, 2, appId);
        }
        return aaid;
    }

    // Posts the query and waits up to two seconds for the worker thread's result.
    public void queryAndWait(int idType, String appId) {
        // lock is held for the whole call, so concurrent queries run one at a time; wait releases
        // it so the worker can publish the reply.
        synchronized (lock) {
            Object[] reply = new Object[2];
            pendingReply = reply;
            postQuery(idType, appId);
            long startMillis = SystemClock.uptimeMillis();
            long remainingMillis = TIMEOUT_MS;
            try {
                // Example: a wakeup at 600 ms with no reply leaves 2000 - 600 = 1400 ms to wait,
                // and the loop ends once 2000 ms have passed. Checking reply[1] ignores wakeups
                // that carry no reply.
                while (reply[1] == null && remainingMillis > 0) {
                    lock.wait(remainingMillis);
                    remainingMillis = TIMEOUT_MS - (SystemClock.uptimeMillis() - startMillis);
                }
            } catch (InterruptedException e) {
                // An interrupt stops the waiting early; the reply is still used if it had already
                // arrived.
                e.printStackTrace();
            }
            // Only the reply to this call's own query counts. After a timeout the cached values
            // and pendingResult stay unchanged.
            if (reply[1] != null) {
                pendingResult = (String) reply[0];
                // OAID and status results are stored even when null; VAID and AAID keep their
                // previous cached value when the result is null.
                switch (idType) {
                    case 0:
                        oaid = pendingResult;
                        pendingResult = null;
                        return;
                    case 1:
                        if (pendingResult != null) {
                            vaid = pendingResult;
                            pendingResult = null;
                            return;
                        } else {
                            Log.e(LOG_TAG, "get vaid failed");
                            return;
                        }
                    case 2:
                        if (pendingResult != null) {
                            aaid = pendingResult;
                            pendingResult = null;
                        } else {
                            Log.e(LOG_TAG, "get aaid failed");
                        }
                        oaidStatus = pendingResult;
                        pendingResult = null;
                        return;
                    default:
                        return;
                    case 4:
                        oaidStatus = pendingResult;
                        pendingResult = null;
                        return;
                }
            }
        }
    }

    /**
     * Not cached: every call runs a new query and overwrites oaidStatus, so each call can take up
     * to the two-second wait.
     */
    public String getOaidStatus() {
        if (!isSupported()) {
            return null;
        }
        queryAndWait(4, null);
        return oaidStatus;
    }

    public String getVaid(String appId) {
        if (!isSupported()) {
            return null;
        }
        if (vaid != null) {
            return vaid;
        }
        queryAndWait(1, appId);
        if (vaidObserver == null && vaid != null) {
            registerObserver(appContext, 1, appId);
        }
        return vaid;
    }

    public boolean isSupported() {
        return supported;
    }
}
