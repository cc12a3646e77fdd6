/*
 * Provides a cached identifier (tid) and client key for the device, stored in TidStorage, plus
 * helpers that return device values from ClientInfo and DeviceInfo. Reads go through loadTidInfo,
 * which turns the stored values into a TidInfo via createTidInfo. When no usable value exists,
 * loadOrCreateTidInfo or resetTid call requestTid, which sends a TidRequester request, parses the
 * JSON body, saves a non-empty tid and client_key, and then reads storage back. Most entry points
 * first call initialize to hand the context to AppConfig, and the two synchronized methods share
 * the class lock.
 */
package app.tid;

import jaldenia.ClientInfo;
import app.crypto.packet.Letter;
import belterel.biz.ExternalInfo;
import belterel.biz.AppConfig;
import app.sdk.support.DeviceInfo;
import app.sdk.support.Logger;
import tid.store.TidStorage;
import app.sdk.lib.core.request.TidRequester;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

public class TidClient {

    public static String getDeviceTid(Context context) {
        initialize(context);
        ClientInfo.getInstance();
        return ClientInfo.getVirtualImsi();
    }

    /**
     * Returns null for a missing or invalid store, so callers should check the result with
     * TidInfo.isInvalid rather than assume an object.
     */
    public static TidInfo createTidInfo(Context context, TidStorage tidStorage) {
        if (tidStorage == null || tidStorage.isInvalid()) {
            return null;
        }
        return new TidInfo(tidStorage.getTid(), tidStorage.getClientKey(), tidStorage.getTimestamp());
    }

    public static void initialize(Context context) {
        // A null context skips AppConfig setup without any error.
        if (context == null) {
            return;
        }
        AppConfig.getInstance().init(context);
    }

    public static TidInfo requestTid(Context context) throws Exception {
        // Any failure below is caught and turns into a null result, including a JSON parse error
        // or the exception getString throws when client_key is absent.
        try {
            TidRequester tidRequester = new TidRequester();
            Letter response = tidRequester.request(ExternalInfo.getCurrentInstance(), context);
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response.getBody());
                TidStorage tidStorage = TidStorage.getInstance(context);
                String tid = jsonObject.optString("tid");
                String clientKey = jsonObject.getString("client_key");
                // Storage is overwritten only when the response carries both fields; otherwise the
                // values already stored, if any, are read back below.
                if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(clientKey)) {
                    tidStorage.saveTid(tid, clientKey);
                }
                return createTidInfo(context, tidStorage);
            }
        } catch (Throwable ignore) {

        }
        return null;
    }

    public static void clearCache(Context context) {
        TidStorage tidStorage = TidStorage.getInstance(context);
        tidStorage.clearTid();
    }

    public static String getPrimaryValue(Context context) {
        initialize(context);
        return DeviceInfo.getInstance(context).getImsi();
    }

    public static String getSecondaryValue(Context context) {
        initialize(context);
        return DeviceInfo.getInstance(context).getImei();
    }

    /**
     * Returns "" instead of null when no usable tid exists, including the main-thread case where
     * no request is made.
     */
    public static synchronized String getTidOrEmpty(Context context) {
        TidInfo tidInfo = loadOrCreateTidInfo(context);
        return TidInfo.isInvalid(tidInfo) ? "" : tidInfo.getTid();
    }

    public static String getSecureTid(Context context) {
        initialize(context);
        ClientInfo.getInstance();
        return ClientInfo.getVirtualImei();
    }

    public static TidInfo getTidInfoIfReady(Context context) {
        TidStorage tid = TidStorage.getInstance(context);
        if (tid.isTidInvalid()) {
            return null;
        }
        return new TidInfo(tid.getTid(), tid.getClientKey(), tid.getTimestamp());
    }

    // Falls back to a network request only off the main thread
    public static synchronized TidInfo loadOrCreateTidInfo(Context context) {
        Logger.warn("mspl", "load_create_tid");
        initialize(context);
        TidInfo tidInfo = loadTidInfo(context);
        if (TidInfo.isInvalid(tidInfo)) {
            // On the main thread no request is made and the result is null, so UI callers must ask
            // again from a worker thread to get a fresh tid.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return null;
            } else {
                try {
                    tidInfo = TidClient.requestTid(context);
                } catch (Throwable ignore) {
                }
            }
        }
        return tidInfo;
    }

    public static TidInfo loadTidInfo(Context context) {
        initialize(context);
        TidInfo tidInfo = createTidInfo(context, TidStorage.getInstance(context));
        if (tidInfo == null) {
            Logger.warn("mspl", "load_tid null");
        }
        return tidInfo;
    }

    public static boolean resetTid(Context context) throws Exception {
        Logger.warn("mspl", "reset_tid");
        // Unlike loadOrCreateTidInfo, this refuses the main thread with an exception, since it
        // goes on to clear the cache and call requestTid.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new Exception("Must be called on worker thread");
        } else {
            initialize(context);
            // The cache is cleared before the request, so a failed request makes the method return
            // false and nothing here restores the old tid.
            clearCache(context);
            TidInfo tidInfo = null;
            try {
                tidInfo = requestTid(context);
            } catch (Throwable ignore) {
            }
            return !TidInfo.isInvalid(tidInfo);
        }
    }
}
