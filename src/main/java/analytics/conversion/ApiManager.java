/*
 * Coordinates every API client of the process from one background handler thread. Calls from any
 * thread (queued calls, listener registration, sign-out, status queries) become numbered messages
 * that handleMessage runs in order on that thread. One ApiClientHandler per ApiKey owns a client's
 * queue of waiting calls, its connection and retries, and disconnects it when idle. A sign-out
 * counter is stamped into each queued call so that calls overtaken by a sign-out fail instead of
 * running. SignInCallbacks joins the sign-in and service-binding callbacks, and the shared lock
 * guards the singleton and the lifecycle-helper fields read from other threads.
 */
package analytics.conversion;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.UnsupportedApiCallException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

import api.internal.base.Api;
import api.internal.base.ApiClient;
import api.internal.base.GoogleApi;
import com.google.android.gms.common.api.Result;
import app.ads.context.AvailabilityChecker;
import app.auth.internal.AccountAccessor;
import app.auth.internal.AvailabilityCache;
import app.auth.internal.ClientBase;
import app.auth.internal.Objects;
import app.auth.internal.Preconditions;
import app.auth.internal.ServiceClient;
import app.drawable.support.ServiceHandler;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import com.google.android.gms.common.util.ArrayUtils;
import internal.helpers.VersionChecks;
import signin.client.SignInClient;

@KeepForSdk
public class ApiManager implements Handler.Callback {
    /**
     * The one shared manager, created lazily by getInstance and read by flushMessages and
     * getExistingInstance, each time while holding lock.
     */
    @GuardedBy("lock")
    public static ApiManager instance;
    /**
     * Runs on the manager's own looper, so each posted message reaches handleMessage on that one
     * thread; the per-client state below relies on being touched only there.
     */
    public final Handler handler;
    public final AvailabilityCache availabilityCache;
    public final AvailabilityChecker availability;
    public final Context context;
    /**
     * Delay before messages 9 (resume retry) and 15 (feature retry) fire; 5000 ms means a retry
     * about 5 s after the failure.
     */
    public long retryDelayMillis = 5000L;
    /**
     * Delay after which messages 11 (resume timeout) and 16 (feature timeout) give up; 120000 ms
     * is two minutes.
     */
    public long featureTimeoutMillis = 120000L;
    /**
     * How long a connected client may sit idle before message 12 tries to disconnect it: 10 s by
     * default, 5 min once the app is seen in the foreground.
     */
    public long idleTimeoutMillis = 10000L;
    /**
     * getAndIncrement hands out 1, 2, 3 and so on, so client ids start at 1.
     */
    public final AtomicInteger clientIdCounter = new AtomicInteger(1);
    /**
     * Stamped into each ApiRegistration when it is created and raised by each sign-out;
     * handleMessage compares the two to find calls that a sign-out overtook.
     */
    public final AtomicInteger signOutCount = new AtomicInteger(0);
    /**
     * Concurrent so that getSignInResolutionIntent can read it on the caller's thread while the
     * handler thread adds and removes entries.
     */
    public final Map<ApiKey<?>, ApiClientHandler<?>> clients = new ConcurrentHashMap(5, 0.75f, 1);
    @GuardedBy("lock")
    public ConnectionlessLifecycleHelper lifecycleHelper = null;
    /**
     * Keys whose connection failures tryHandleResolution may hand to the current lifecycleHelper;
     * emptied whenever the helper changes or goes away.
     */
    @GuardedBy("lock")
    public final Set<ApiKey<?>> helperApiKeys = new ArraySet();
    /**
     * Keys of clients that need sign-in; message 10 removes and fails exactly these clients.
     */
    public final Set<ApiKey<?>> signInApiKeys = new ArraySet();
    public static final Status SIGN_OUT_STATUS = new Status(4, "Sign-out occurred while this API call was in progress.");
    public static final Status SIGN_IN_REQUIRED_STATUS = new Status(4, "The user must be signed in to make this API call.");
    public static final Object lock = new Object();

    @KeepForSdk
    public ApiManager(Context context, Looper looper, AvailabilityChecker availability) {
        this.context = context;
        this.handler = new ServiceHandler(looper, this);
        this.availability = availability;
        this.availabilityCache = new AvailabilityCache(availability);
        // Message 6 sets up foreground tracking on the handler thread rather than on the thread
        // building the manager.
        this.handler.sendMessage(this.handler.obtainMessage(6));
    }

    @KeepForSdk
    public static void flushMessages() {
        // The counter is raised before message 10 is posted at the front of the queue, so the
        // sign-out runs first and any call still queued with the old stamp fails when it is
        // reached.
        synchronized (lock) {
            if (instance != null) {
                ApiManager mgr = instance;
                mgr.signOutCount.incrementAndGet();
                mgr.handler.sendMessageAtFrontOfQueue(mgr.handler.obtainMessage(10));
            }
        }
    }

    public static ApiManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // getLooper waits until the new thread has created its looper, so the manager's
                // handler can be built right away.
                HandlerThread handlerThread = new HandlerThread("GoogleApiHandler", 9);
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                // Only the application context is stored, so the long-lived singleton holds no
                // activity.
                instance = new ApiManager(context.getApplicationContext(), looper, AvailabilityChecker.getCheckerInstance());
            }
            return instance;
        }
    }

    public static ApiManager getExistingInstance() {
        ApiManager mgr;
        synchronized (lock) {
            // Requires getInstance to have run before; this accessor never creates the manager.
            Preconditions.checkNotNullWithMessage(instance, "Must guarantee manager is non-null before using getInstance");
            mgr = instance;
        }
        return mgr;
    }

    @WorkerThread
    private final void registerApi(GoogleApi<?> googleApi) {
        ApiKey<?> key = googleApi.getApiKey();
        ApiClientHandler<?> cl = this.clients.get(key);
        if (cl == null) {
            cl = new ApiClientHandler<>(googleApi);
            this.clients.put(key, cl);
        }
        if (cl.requiresSignIn()) {
            this.signInApiKeys.add(key);
        }
        cl.connect();
    }

    /**
     * Registration itself happens later, on the handler thread, through message 7.
     */
    public final void enqueue(GoogleApi<?> googleApi) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(7, googleApi));
    }

    /**
     * Same as flushMessages but at the back of the queue, so calls already queued are handled
     * before the sign-out.
     */
    public final void signOutAll() {
        this.signOutCount.incrementAndGet();
        this.handler.sendMessage(this.handler.obtainMessage(10));
    }

    /**
     * Runs on the caller's thread; returns null when the key has no handler or its client needs no
     * sign-in. The pending intent is immutable and replaces an earlier one with the same request
     * code.
     */
    public final PendingIntent getSignInResolutionIntent(ApiKey<?> apiKey, int requestCode) {
        ApiClientHandler<?> cl = this.clients.get(apiKey);
        if (cl == null) {
            return null;
        }
        Api.Client signInClient = cl.getSignInResponse();
        if (signInClient == null) {
            return null;
        }
        return PendingIntent.getActivity(this.context, requestCode, signInClient.getSignInIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    @WorkerThread
    public boolean handleMessage(Message msg) {
        ApiClientHandler<?> cl = null;
        // Message codes: 1 idle timeout change, 2 status query, 3 reconnect all, 4/8/13 queued
        // calls, 5 canceled resolution, 6 setup, 7 register, 9 resume retry, 10 sign-out, 11
        // resume timeout, 12 idle disconnect, 14 idle check, 15 feature retry, 16 feature timeout.
        switch (msg.what) {
            case 1:
                // true selects 10 s and false 5 min; the idle-disconnect messages already pending
                // are dropped and one is rescheduled per known key with the new delay.
                this.idleTimeoutMillis = ((Boolean) msg.obj).booleanValue() ? 10000L : 300000L;
                this.handler.removeMessages(12);
                for (ApiKey<?> apiKey : this.clients.keySet()) {
                    Handler handler = this.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(12, apiKey), this.idleTimeoutMillis);
                }
                return true;
            case 2:
                AvailabilityAggregator responses = (AvailabilityAggregator) msg.obj;
                // For each key the aggregator gets a result now (code 13 when no handler exists,
                // success with the remote hint when connected, or the stored failure) or, failing
                // all three, waits for notifyConnectionResult after a connect attempt.
                for (ApiKey<?> api : responses.getKeySet()) {
                    ApiClientHandler<?> clientHandler = this.clients.get(api);
                    if (clientHandler == null) {
                        responses.setResult(api, new ConnectionResult(13), null);
                        break;
                    } else if (clientHandler.isConnected()) {
                        responses.setResult(api, ConnectionResult.RESULT_SUCCESS, clientHandler.getClient().getRemoteHint());
                    } else if (clientHandler.getLastResult() != null) {
                        responses.setResult(api, clientHandler.getLastResult(), null);
                    } else {
                        clientHandler.addPendingResult(responses);
                        clientHandler.connect();
                    }
                }
                return true;
            case 3:
                // Clearing the stored failure makes connect try again instead of replaying an old
                // result.
                for (ApiClientHandler<?> cl3 : this.clients.values()) {
                    cl3.clearLastResult();
                    cl3.connect();
                }
                return true;
            case 4:
            case 8:
            case 13:
                // Messages 4, 8 and 13 all carry an ApiRegistration; a handler is created on
                // demand, so the first call for an API also registers it.
                ApiRegistration reg = (ApiRegistration) msg.obj;
                ApiClientHandler<?> cl4 = this.clients.get(reg.api.getApiKey());
                if (cl4 == null) {
                    registerApi(reg.api);
                    cl4 = this.clients.get(reg.api.getApiKey());
                }
                // reg.signOutCount is the sign-out count when the call was enqueued. For example, a call
                // stamped 0 that meets a count of 1 was overtaken by a sign-out. It fails with
                // SIGN_OUT_STATUS and the handler's other calls fail too.
                if (cl4.requiresSignIn() && this.signOutCount.get() != reg.signOutCount) {
                    reg.key.setFailure(SIGN_OUT_STATUS);
                    cl4.failAllCalls();
                } else {
                    cl4.enqueueCall(reg.key);
                }
                return true;
            case 5:
                // arg1 holds a client id, matched against getApiId; reportConnectionError passes
                // on the id that onConnectionFailed gave to showErrorResolution.
                int errorCode = msg.arg1;
                ConnectionResult result = (ConnectionResult) msg.obj;
                for (ApiClientHandler<?> cl5 : this.clients.values()) {
                    if (cl5.getApiId() == errorCode) {
                        cl = cl5;
                        break;
                    }
                }
                if (cl != null) {
                    String errorString = this.availability.getErrorString(result.getErrorCode());
                    String errorMessage = result.getErrorMessage();
                    // The capacity is exact: 69 is the 67-character fixed prefix plus the
                    // 2-character ": " separator, added to both variable parts.
                    StringBuilder errorMessageBuilder = new StringBuilder(String.valueOf(errorString).length() + 69 + String.valueOf(errorMessage).length());
                    errorMessageBuilder.append("Error resolution was canceled by the user, original error message: ").append(errorString).append(": ").append(errorMessage);
                    // Fails only the calls waiting in that client's queue; the connection and its
                    // registrations are kept.
                    cl.failCalls(new Status(17, errorMessageBuilder.toString()));
                } else {
                    StringBuilder msgBuilder = new StringBuilder(76);
                    msgBuilder.append("Could not find API instance ").append(errorCode).append(" while trying to fail enqueued calls.");
                    Log.wtf("GoogleApiManager", msgBuilder.toString(), new Exception());
                }
                return true;
            case 6:
                // Runs only when the version check passes and the application context is an
                // Application; otherwise idleTimeoutMillis stays at 10 s.
                if (VersionChecks.isAtLeastThirdLegacyLevel() && (this.context.getApplicationContext() instanceof Application)) {
                    ForegroundDetector.init((Application) this.context.getApplicationContext());
                    ForegroundDetector.getInstance().addListener(new ReportListener(this));
                    // Not in the background means the app is in the foreground, so idle clients
                    // are kept for 5 min instead of 10 s.
                    if (!ForegroundDetector.getInstance().checkInBackground(true)) {
                        this.idleTimeoutMillis = 300000L;
                    }
                }
                return true;
            case 7:
                registerApi((GoogleApi) msg.obj);
                return true;
            case 9:
                // A resume retry reconnects only if the client is still resuming; a connect or
                // timeout in between has already cleared that flag.
                if (this.clients.containsKey(msg.obj)) {
                    this.clients.get(msg.obj).resumeIfResolving();
                }
                return true;
            case 10:
                Iterator<ApiKey<?>> keys = this.signInApiKeys.iterator();
                while (keys.hasNext()) {
                    // Removing the entry means the next call for that key builds a fresh handler
                    // through registerApi.
                    this.clients.remove(keys.next()).failAllCalls();
                }
                this.signInApiKeys.clear();
                return true;
            case 11:
                if (this.clients.containsKey(msg.obj)) {
                    // The resume deadline from beginResolving has passed; the handler fails its
                    // calls and disconnects if still resuming.
                    this.clients.get(msg.obj).handleResumeFailure();
                }
                return true;
            case 12:
                if (this.clients.containsKey(msg.obj)) {
                    // Passing true reschedules the idle check while results are still pending, so
                    // the client stays connected until they finish.
                    this.clients.get(msg.obj).tryDisconnectAndRetry();
                }
                return true;
            case 14:
                BooleanListenerHolderPair response = (BooleanListenerHolderPair) msg.obj;
                ApiKey<?> key = response.getKey();
                if (!this.clients.containsKey(key)) {
                    // An unknown key reports false; otherwise disconnectIfIdle(false) decides
                    // without scheduling another check, and its result says whether the client was
                    // disconnected.
                    response.getBooleanHolder().setResult(false);
                } else {
                    boolean disconnected = this.clients.get(key).disconnectIfIdle(false);
                    response.getBooleanHolder().setResult(disconnected);
                }
                return true;
            case 15:
                KeyFeaturePair pair = (KeyFeaturePair) msg.obj;
                if (this.clients.containsKey(pair.apiKey)) {
                    // Retries the parked calls for this key and feature while the request is still
                    // outstanding.
                    this.clients.get(pair.apiKey).retryFeatureInternal(pair);
                }
                return true;
            case 16:
                KeyFeaturePair failedPair = (KeyFeaturePair) msg.obj;
                if (this.clients.containsKey(failedPair.apiKey)) {
                    // The feature deadline passed; calls needing that feature fail with
                    // UnsupportedApiCallException.
                    this.clients.get(failedPair.apiKey).failPendingCalls(failedPair);
                }
                return true;
            default:
                StringBuilder builder = new StringBuilder(31);
                builder.append("Unknown message id: ").append(msg.what);
                String message = builder.toString();
                // Returning false tells the Handler that the message was not handled here.
                return false;
        }
    }

    public final <O extends Api.ApiOptions, ResultT> void enqueueCall(GoogleApi<O> googleApi, int arg0, RemoteApiCall<Api.ApiMarker, ResultT> arg1, TaskCompletionSource<ResultT> resultT, StatusExceptionMapper statusExceptionConverter2) {
        Handler handler = this.handler;
        // The current sign-out count is captured now, on the caller's thread, so a sign-out queued
        // after this call makes it fail when it is handled.
        handler.sendMessage(handler.obtainMessage(4, new ApiRegistration(new RemoteApiCallTask(arg0, arg1, resultT, statusExceptionConverter2), this.signOutCount.get(), googleApi)));
    }

    public final <O extends Api.ApiOptions> void enqueueSimpleCall(GoogleApi<O> googleApi, int arg0, PendingResults.BaseApiCall<? extends Result, Api.ApiMarker> call) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(4, new ApiRegistration(new TypedApiCall(arg0, call), this.signOutCount.get(), googleApi)));
    }

    /**
     * Uses message 8; the returned task is completed by the RegisterListenerCall once the
     * registration has been handled.
     */
    public final <O extends Api.ApiOptions> Task<Void> registerListener(@NonNull GoogleApi<O> googleApi, @NonNull RegisteredTask<Api.ApiMarker, ?> registeredTask, @NonNull ListenerTask<Api.ApiMarker, ?> listenerTask) {
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        RegisterListenerCall call = new RegisterListenerCall(new ClientKeyPair(registeredTask, listenerTask), task);
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(8, new ApiRegistration(call, this.signOutCount.get(), googleApi)));
        return task.getTask();
    }

    /**
     * Uses message 13; the returned task is completed by the UnregisterListenerCall.
     */
    public final <O extends Api.ApiOptions> Task<Boolean> unregisterListener(@NonNull GoogleApi<O> googleApi, @NonNull ListenerHolder.ListenerKey<?> unregistered) {
        TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();
        UnregisterListenerCall call = new UnregisterListenerCall(unregistered, task);
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(13, new ApiRegistration(call, this.signOutCount.get(), googleApi)));
        return task.getTask();
    }

    public final boolean showErrorResolution(ConnectionResult cr, int errorCode) {
        // The int is passed through as given; onConnectionFailed supplies the client id here.
        return this.availability.showErrorResolution(this.context, cr, errorCode);
    }

    public final Task<Map<ApiKey<?>, String>> getStatusMessages(Iterable<? extends GoogleApi<?>> apis) {
        // The aggregator receives one result per key from message 2 or from
        // notifyConnectionResult, and its task is returned without waiting.
        AvailabilityAggregator response = new AvailabilityAggregator(apis);
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(2, response));
        return response.getTask();
    }

    public final void reportConnectionError(ConnectionResult cr, int errorCode) {
        // Only when no resolution could be shown is message 5 posted, which fails that client's
        // waiting calls with status 17.
        if (!showErrorResolution(cr, errorCode)) {
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(5, errorCode, 0, cr));
        }
    }

    public final void registerLifecycleHelper(@NonNull ConnectionlessLifecycleHelper helper) {
        synchronized (lock) {
            // A different helper replaces the old key set; registering the same helper again only
            // adds its active keys.
            if (this.lifecycleHelper != helper) {
                this.lifecycleHelper = helper;
                this.helperApiKeys.clear();
            }
            this.helperApiKeys.addAll(helper.activeKeys);
        }
    }

    public final void unregisterLifecycleHelper(@NonNull ConnectionlessLifecycleHelper helper) {
        synchronized (lock) {
            // Only the current helper can unregister; a call from an older, already replaced
            // helper changes nothing.
            if (this.lifecycleHelper == helper) {
                this.lifecycleHelper = null;
                this.helperApiKeys.clear();
            }
        }
    }

    public final int getNextClientId() {
        return this.clientIdCounter.getAndIncrement();
    }

    public final Task<Boolean> isKeyAuthorized(GoogleApi<?> googleApi) {
        // The answer comes from message 14 on the handler thread through the pair's boolean
        // holder.
        BooleanListenerHolderPair pair = new BooleanListenerHolderPair(googleApi.getApiKey());
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(14, pair));
        return pair.getBooleanHolder().getTask();
    }

    public final void refreshClients() {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(3));
    }

    /**
     * Per-key state: the client, the queue of calls waiting for a connection or a feature, open
     * listener registrations, outstanding feature requests, and aggregators waiting for a result.
     * Apart from the thread-hopping callbacks, its methods expect the handler thread, and several
     * check it.
     */
    public final class ApiClientHandler<O extends Api.ApiOptions> implements ApiClient.ConnectionCallbacks, ApiClient.ConnectionFailedListener, ConnectionHelper {
        /**
         * The delegate unwrapped from a ServiceClient, or the client itself; listener
         * registrations run against it, while connection state is read from client.
         */
        public final Api.ApiMarker baseClient;
        public final int clientId;
        public final Api.Client client;
        public final ApiKey<O> apiKey;
        public final Queue<ExceptionSafeCallbacks> pendingCalls = new LinkedList();
        public final Set<AvailabilityAggregator> availabilityResponses = new HashSet();
        public final Map<ListenerHolder.ListenerKey<?>, ClientKeyPair> registrations = new HashMap();
        public final List<KeyFeaturePair> featureRequests = new ArrayList();
        /**
         * Set while a suspended or updating service is expected back; it enables messages 9 and 11
         * and makes retryFeatureInternal wait.
         */
        public boolean resuming;
        /**
         * Failure kept only when it arrived with no calls waiting; status queries report it and
         * enqueueCall replays it when it has a resolution.
         */
        public ConnectionResult lastResult = null;
        public final PendingResultsRegistry resultsRegistry;
        public final SignInCoordinator signInHelper;

        @WorkerThread
        public ApiClientHandler(GoogleApi<O> googleApi) {
            // The client is built on the handler's looper with this object as its connection and
            // failure callbacks.
            this.client = googleApi.createClient(ApiManager.this.handler.getLooper(), this);
            Api.Client client = this.client;
            if (client instanceof ServiceClient) {
                this.baseClient = ((ServiceClient) client).getDelegate();
            } else {
                this.baseClient = client;
            }
            this.apiKey = googleApi.getApiKey();
            this.resultsRegistry = new PendingResultsRegistry();
            this.clientId = googleApi.getClientId();
            if (this.client.requiresSignIn()) {
                // Only sign-in clients get a coordinator; getSignInResponse returns null for the
                // others.
                this.signInHelper = googleApi.createClientSession(ApiManager.this.context, ApiManager.this.handler);
            } else {
                this.signInHelper = null;
            }
        }

        @Override
        public final void onConnected(@Nullable Bundle connectionHint) {
            // Connection callbacks can arrive on another thread; they are handled directly only
            // when already on the handler looper, otherwise posted there.
            if (Looper.myLooper() == ApiManager.this.handler.getLooper()) {
                handleConnected();
            } else {
                ApiManager.this.handler.post(new ReleaseRunnable(this));
            }
        }

        public final int getApiId() {
            return this.clientId;
        }

        public final boolean isConnected() {
            return this.client.isConnected();
        }

        public final boolean requiresSignIn() {
            return this.client.requiresSignIn();
        }

        @Override
        public final void onFailure(ConnectionResult connectionResult, Api<?> api, boolean autoResolve) {
            if (Looper.myLooper() == ApiManager.this.handler.getLooper()) {
                onConnectionFailed(connectionResult);
            } else {
                ApiManager.this.handler.post(new ConnectionFailedRunnable(this, connectionResult));
            }
        }

        @Override
        public final void onConnectionSuspended(int cause) {
            if (Looper.myLooper() == ApiManager.this.handler.getLooper()) {
                beginResolving();
            } else {
                ApiManager.this.handler.post(new ResumeTask(this));
            }
        }

        @Override
        @WorkerThread
        public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            // Throws when called off the handler thread. The order matters: stale sign-in state is
            // dropped and the availability cache cleared before waiting aggregators get this
            // result.
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            SignInCoordinator signInCoordinator = this.signInHelper;
            if (signInCoordinator != null) {
                signInCoordinator.disconnectClient();
            }
            clearLastResult();
            ApiManager.this.availabilityCache.clear();
            notifyConnectionResult(connectionResult);
            // Code 4 fails all waiting calls with SIGN_IN_REQUIRED_STATUS and stores nothing.
            if (connectionResult.getErrorCode() == 4) {
                failCalls(ApiManager.SIGN_IN_REQUIRED_STATUS);
            } else if (this.pendingCalls.isEmpty()) {
                // With no calls waiting the failure is kept, so the next status query or
                // enqueueCall can use it instead of reconnecting.
                this.lastResult = connectionResult;
            } else if (!tryHandleResolution(connectionResult) && !ApiManager.this.showErrorResolution(connectionResult, this.clientId)) {
                // Code 18 switches to resuming, so the calls stay queued and message 9 retries
                // after retryDelayMillis instead of failing them.
                if (connectionResult.getErrorCode() == 18) {
                    this.resuming = true;
                }
                if (this.resuming) {
                    ApiManager.this.handler.sendMessageDelayed(Message.obtain(ApiManager.this.handler, 9, this.apiKey), ApiManager.this.retryDelayMillis);
                } else {
                    String name = this.apiKey.getApiName();
                    StringBuilder statusMessageBuilder = new StringBuilder(String.valueOf(name).length() + 38);
                    statusMessageBuilder.append("API: ").append(name).append(" is not available on this device.");
                    failCalls(new Status(17, statusMessageBuilder.toString()));
                }
            }
        }

        @WorkerThread
        public final void resumeIfResolving() {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            if (this.resuming) {
                connect();
            }
        }

        @WorkerThread
        public final void connect() {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            // Does nothing while connected or connecting; a nonzero cached availability code is
            // turned into a failure without trying to connect.
            if (!this.client.isConnected() && !this.client.isConnecting()) {
                int availableFor = ApiManager.this.availabilityCache.getCachedAvailability(ApiManager.this.context, this.client);
                if (availableFor != 0) {
                    onConnectionFailed(new ConnectionResult(availableFor, null));
                    return;
                }
                // The same callback serves sign-in and service status; saveAccountIfReady requests
                // the remote service only once serviceConnected is set and an account has arrived.
                SignInCallbacks callback = new SignInCallbacks(this.client, this.apiKey);
                if (this.client.requiresSignIn()) {
                    this.signInHelper.startSignIn(callback);
                }
                this.client.setServiceStatusCallback(callback);
            }
        }

        @WorkerThread
        public final void enqueueCall(ExceptionSafeCallbacks call) {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            // When connected the call runs at once and pushes back the idle disconnect; if a
            // feature is missing it is parked in the queue without reconnecting.
            if (this.client.isConnected()) {
                if (tryExecute(call)) {
                    scheduleIdleDisconnect();
                    return;
                } else {
                    this.pendingCalls.add(call);
                    return;
                }
            }
            this.pendingCalls.add(call);
            ConnectionResult connectionResult = this.lastResult;
            // With no stored failure, or one without a resolution, a fresh connect is tried; a
            // stored resolvable failure is replayed so the resolution flow starts again.
            if (connectionResult == null || !connectionResult.hasResolution()) {
                connect();
            } else {
                onConnectionFailed(this.lastResult);
            }
        }

        @WorkerThread
        public final void addPendingResult(AvailabilityAggregator responses) {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            this.availabilityResponses.add(responses);
        }

        @WorkerThread
        public final void handleResumeFailure() {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            if (this.resuming) {
                cancelResumeTimeouts();
                // The timeout message depends on whether the availability checker now returns 18
                // for the device.
                failCalls(ApiManager.this.availability.getGooglePlayServicesAvailability(ApiManager.this.context) == 18 ? new Status(8, "Connection timed out while waiting for Google Play services update to complete.") : new Status(8, "API failed to connect while resuming due to an unknown error."));
                this.client.disconnect();
            }
        }

        public final Api.Client getClient() {
            return this.client;
        }

        public final Map<ListenerHolder.ListenerKey<?>, ClientKeyPair> getRegistrations() {
            return this.registrations;
        }

        @WorkerThread
        public final void failAllCalls() {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            failCalls(ApiManager.SIGN_OUT_STATUS);
            this.resultsRegistry.cancelAllWithError();
            for (ListenerHolder.ListenerKey<?> listenerKey : this.registrations.keySet().toArray(new ListenerHolder.ListenerKey[this.registrations.size()])) {
                enqueueCall(new UnregisterListenerCall(listenerKey, new TaskCompletionSource()));
            }
            // Waiting aggregators get code 4; a connected client gets a DisconnectCallback rather
            // than being cut off here.
            notifyConnectionResult(new ConnectionResult(4));
            if (this.client.isConnected()) {
                this.client.setConnectionListener(new DisconnectCallback(this));
            }
        }

        @WorkerThread
        public final ConnectionResult getLastResult() {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            return this.lastResult;
        }

        @WorkerThread
        private final void handleConnected() {
            // Re-runs every stored listener registration on the new connection. An entry is
            // dropped when a required feature is missing or the call throws RemoteException;
            // DeadObjectException counts as a suspension and stops the loop.
            clearLastResult();
            notifyConnectionResult(ConnectionResult.RESULT_SUCCESS);
            cancelResumeTimeouts();
            Iterator<ClientKeyPair> it = this.registrations.values().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ClientKeyPair clientKeyPair = it.next();
                if (findMissingFeature(clientKeyPair.apiKey.getRequiredFeatures()) != null) {
                    it.remove();
                } else {
                    try {
                        clientKeyPair.apiKey.execute(this.baseClient, new TaskCompletionSource<>());
                    } catch (DeadObjectException e) {
                        onConnectionSuspended(1);
                        this.client.disconnect();
                        break;
                    } catch (RemoteException e2) {
                        it.remove();
                    }
                }
            }
            // Queued calls run after the listeners are restored, and then the idle timer starts.
            executeQueuedCalls();
            scheduleIdleDisconnect();
        }

        @WorkerThread
        private final void beginResolving() {
            // Starts a resume: pending results are canceled, a reconnect is tried after 5 s
            // (message 9) and the attempt is given up after 120 s (message 11).
            clearLastResult();
            this.resuming = true;
            this.resultsRegistry.cancelAllWithError();
            ApiManager.this.handler.sendMessageDelayed(Message.obtain(ApiManager.this.handler, 9, this.apiKey), ApiManager.this.retryDelayMillis);
            ApiManager.this.handler.sendMessageDelayed(Message.obtain(ApiManager.this.handler, 11, this.apiKey), ApiManager.this.featureTimeoutMillis);
            ApiManager.this.availabilityCache.clear();
        }

        @WorkerThread
        public final void clearLastResult() {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            this.lastResult = null;
        }

        @WorkerThread
        private final void notifyConnectionResult(ConnectionResult connectionResult) {
            // Each waiting aggregator gets exactly one result and the set is emptied; only a
            // success carries the client's remote hint.
            for (AvailabilityAggregator responses : this.availabilityResponses) {
                String estimatedTime = null;
                if (Objects.equal(connectionResult, ConnectionResult.RESULT_SUCCESS)) {
                    estimatedTime = this.client.getRemoteHint();
                }
                responses.setResult(this.apiKey, connectionResult, estimatedTime);
            }
            this.availabilityResponses.clear();
        }

        @WorkerThread
        public final boolean tryDisconnectAndRetry() {
            return disconnectIfIdle(true);
        }

        @WorkerThread
        private final boolean disconnectIfIdle(boolean retry) {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            // Not connected or any open listener registration means false without disconnecting.
            if (!this.client.isConnected() || this.registrations.size() != 0) {
                return false;
            }
            // With results still pending, a true retry reschedules the idle check, so the check
            // repeats every idleTimeoutMillis until the results finish.
            if (this.resultsRegistry.hasPending()) {
                if (retry) {
                    scheduleIdleDisconnect();
                }
                return false;
            }
            this.client.disconnect();
            return true;
        }

        @WorkerThread
        public final void failCalls(Status status) {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            // Every waiting call fails with the same status and the queue is emptied afterwards.
            for (ExceptionSafeCallbacks call : this.pendingCalls) {
                call.setFailure(status);
            }
            this.pendingCalls.clear();
        }

        @WorkerThread
        private final void executeQueuedCalls() {
            // Iterating a copy lets finished calls be removed from pendingCalls during the loop;
            // it stops as soon as the connection drops, leaving the rest queued.
            ArrayList<ExceptionSafeCallbacks> listCallbacks = new ArrayList(this.pendingCalls);
            for (ExceptionSafeCallbacks call : listCallbacks) {
                if (!this.client.isConnected()) {
                    return;
                }
                if (tryExecute(call)) {
                    this.pendingCalls.remove(call);
                }
            }
        }

        @WorkerThread
        private final boolean tryExecute(ExceptionSafeCallbacks call) {
            if (!(call instanceof FeatureAwareTask)) {
                safeExecute(call);
                return true;
            }
            FeatureAwareTask featureCall = (FeatureAwareTask) call;
            Feature feature = findMissingFeature(featureCall.getFeatures(this));
            if (feature == null) {
                safeExecute(call);
                return true;
            }
            // A repeat request for the same key and feature takes the stored pair, because
            // removeMessages compares message objects by identity; only the retry is moved back,
            // while the first 120 s deadline stays.
            if (featureCall.hasFeatures(this)) {
                KeyFeaturePair keyFeaturePair = new KeyFeaturePair(this.apiKey, feature);
                int index = this.featureRequests.indexOf(keyFeaturePair);
                if (index >= 0) {
                    KeyFeaturePair pair = this.featureRequests.get(index);
                    ApiManager.this.handler.removeMessages(15, pair);
                    ApiManager.this.handler.sendMessageDelayed(Message.obtain(ApiManager.this.handler, 15, pair), ApiManager.this.retryDelayMillis);
                } else {
                    this.featureRequests.add(keyFeaturePair);
                    ApiManager.this.handler.sendMessageDelayed(Message.obtain(ApiManager.this.handler, 15, keyFeaturePair), ApiManager.this.retryDelayMillis);
                    // A new request schedules a retry after 5 s and a deadline after 120 s, then
                    // asks for a resolution with code 2 through the helper or the dialog.
                    ApiManager.this.handler.sendMessageDelayed(Message.obtain(ApiManager.this.handler, 16, keyFeaturePair), ApiManager.this.featureTimeoutMillis);
                    ConnectionResult result = new ConnectionResult(2, null);
                    if (!tryHandleResolution(result)) {
                        ApiManager.this.showErrorResolution(result, this.clientId);
                    }
                }
            } else {
                call.onException(new UnsupportedApiCallException(feature));
                return true;
            }
            return false;
        }

        @Nullable
        @WorkerThread
        private final Feature findMissingFeature(@Nullable Feature[] features) {
            // Returns the first required feature the client lacks or has at a lower version.
            // Example: client offers "a" version 3, required "a" version 4 is returned; required
            // "b" is returned because absent; null or empty input returns null.
            if (features == null || features.length == 0) {
                return null;
            }
            Feature[] clientFeatures = this.client.getRequiredFeatures();
            if (clientFeatures == null) {
                clientFeatures = new Feature[0];
            }
            ArrayMap arrayMap = new ArrayMap(clientFeatures.length);
            for (Feature feature : clientFeatures) {
                arrayMap.put(feature.getName(), Long.valueOf(feature.getVersion()));
            }
            for (Feature requiredFeature : features) {
                if (!arrayMap.containsKey(requiredFeature.getName()) || ((Long) arrayMap.get(requiredFeature.getName())).longValue() < requiredFeature.getVersion()) {
                    return requiredFeature;
                }
            }
            return null;
        }

        @WorkerThread
        private final void retryFeatureInternal(KeyFeaturePair pair) {
            // Acts only while the request is still listed; while resuming it waits, as the resume
            // path reconnects on its own.
            if (this.featureRequests.contains(pair)) {
                if (this.resuming) {
                    return;
                }
                if (!this.client.isConnected()) {
                    connect();
                } else {
                    executeQueuedCalls();
                }
            }
        }

        @WorkerThread
        private final void failPendingCalls(KeyFeaturePair pair) {
            // remove returns false when the pair was already handled, so a late message does
            // nothing. Only waiting calls whose features include this one fail; other parked calls
            // stay.
            if (this.featureRequests.remove(pair)) {
                ApiManager.this.handler.removeMessages(15, pair);
                ApiManager.this.handler.removeMessages(16, pair);
                Feature feature = pair.feature;
                ArrayList<ExceptionSafeCallbacks> arrayList = new ArrayList<>(this.pendingCalls.size());
                for (ExceptionSafeCallbacks call : this.pendingCalls) {
                    if (call instanceof FeatureAwareTask) {
                        Feature[] requiredFeatures = ((FeatureAwareTask) call).getFeatures(this);
                        if (requiredFeatures != null && ArrayUtils.contains(requiredFeatures, feature)) {
                            arrayList.add(call);
                        }
                    }
                }
                for (ExceptionSafeCallbacks call : arrayList) {
                    this.pendingCalls.remove(call);
                    call.onException(new UnsupportedApiCallException(feature));
                }
            }
        }

        @WorkerThread
        private final boolean tryHandleResolution(@NonNull ConnectionResult result) {
            // Under lock because registerLifecycleHelper and unregisterLifecycleHelper change
            // these fields from other threads.
            synchronized (ApiManager.lock) {
                if (ApiManager.this.lifecycleHelper == null || !ApiManager.this.helperApiKeys.contains(this.apiKey)) {
                    return false;
                }
                ApiManager.this.lifecycleHelper.setFailedResult(result, this.clientId);
                return true;
            }
        }

        @WorkerThread
        public final void disconnectAndFail(@NonNull ConnectionResult connectionResult) {
            Preconditions.checkHandlerThread(ApiManager.this.handler);
            this.client.disconnect();
            onConnectionFailed(connectionResult);
        }

        @WorkerThread
        private final void cancelResumeTimeouts() {
            // Clears resuming and both resume messages only if a resume is in progress.
            if (this.resuming) {
                ApiManager.this.handler.removeMessages(11, this.apiKey);
                ApiManager.this.handler.removeMessages(9, this.apiKey);
                this.resuming = false;
            }
        }

        private final void scheduleIdleDisconnect() {
            // Removing first keeps one idle check per key, so each executed call moves the
            // deadline to a full idleTimeoutMillis from now.
            ApiManager.this.handler.removeMessages(12, this.apiKey);
            ApiManager.this.handler.sendMessageDelayed(ApiManager.this.handler.obtainMessage(12, this.apiKey), ApiManager.this.idleTimeoutMillis);
        }

        @WorkerThread
        private final void safeExecute(ExceptionSafeCallbacks call) {
            // The call gets the results registry and the sign-in flag before it runs;
            // DeadObjectException is handled as a suspension followed by a disconnect.
            call.notifyResult(this.resultsRegistry, requiresSignIn());
            try {
                call.execute(this);
            } catch (DeadObjectException e) {
                onConnectionSuspended(1);
                this.client.disconnect();
            }
        }

        public final SignInClient getSignInResponse() {
            SignInCoordinator signInCoordinator = this.signInHelper;
            if (signInCoordinator == null) {
                return null;
            }
            return signInCoordinator.getApiClient();
        }
    }

    /**
     * Bridges sign-in results and service binding for one client; the account is forwarded only
     * after both have arrived.
     */
    public final class SignInCallbacks implements SignInCoordinatorCallbacks, ClientBase.Callback {
        public final Api.Client client;
        public final ApiKey<?> apiKey;
        public AccountAccessor accountInfo = null;
        public Set<Scope> grantedScopes = null;
        public boolean serviceConnected = false;

        public SignInCallbacks(Api.Client client, ApiKey<?> apiKey) {
            this.client = client;
            this.apiKey = apiKey;
        }

        @Override
        public final void onReportServiceBinding(@NonNull ConnectionResult connectionResult) {
            // Service status can arrive on any thread and is moved to the handler thread.
            ApiManager.this.handler.post(new ClientConnectRunnable(this, connectionResult));
        }

        @Override
        @WorkerThread
        public final void onSignInSucceeded(AccountAccessor accountAccessor, Set<Scope> set) {
            // A missing account or scope set is logged and treated as a sign-in failure with code
            // 4.
            if (accountAccessor != null && set != null) {
                this.accountInfo = accountAccessor;
                this.grantedScopes = set;
                saveAccountIfReady();
            } else {
                Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                onSignInFailed(new ConnectionResult(4));
            }
        }

        @Override
        @WorkerThread
        public final void onSignInFailed(ConnectionResult connectionResult) {
            // The handler is looked up by key because a sign-out may have removed it; if it is
            // gone, nothing happens.
            ApiClientHandler handler = (ApiClientHandler) ApiManager.this.clients.get(this.apiKey);
            if (handler != null) {
                handler.disconnectAndFail(connectionResult);
            }
        }

        @WorkerThread
        final void saveAccountIfReady() {
            AccountAccessor accountAccessor;
            if (this.serviceConnected && (accountAccessor = this.accountInfo) != null) {
                this.client.getRemoteService(accountAccessor, this.grantedScopes);
            }
        }
    }

    /**
     * Names one missing feature for one key. Value equality lets featureRequests find duplicates,
     * while pending messages are matched by the stored instance.
     */
    public static final class KeyFeaturePair {
        public final ApiKey<?> apiKey;
        public final Feature feature;

        public KeyFeaturePair(ApiKey<?> apiKey, Feature feature) {
            this.apiKey = apiKey;
            this.feature = feature;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof KeyFeaturePair) {
                KeyFeaturePair pair = (KeyFeaturePair) obj;
                if (Objects.equal(this.apiKey, pair.apiKey) && Objects.equal(this.feature, pair.feature)) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return Objects.hashCode(this.apiKey, this.feature);
        }

        @Override
        public final String toString() {
            return Objects.toStringHelper(this).add("key", this.apiKey).add("feature", this.feature).toString();
        }
    }
}
