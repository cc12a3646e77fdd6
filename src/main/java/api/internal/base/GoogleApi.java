/*
 * Wraps one API for its callers. Each constructor keeps the application context, the options and a
 * looper, derives an ApiKey, gets the shared ApiManager and takes a client id from the manager's
 * counter. doRead, doWrite and doBestEffortWrite and their Task variants send each call to that
 * manager with a type code of 0, 1 or 2. Listener registration and unregistration also go to the
 * manager once the holders pass their checks. createClientSettingsBuilder gathers the account,
 * scopes and package names that createClient and createClientSession both use.
 */
package api.internal.base;

import com.google.android.gms.common.api.Result;
import analytics.conversion.ApiKey;
import analytics.conversion.ApiManager;
import analytics.conversion.ConnectionlessClient;
import analytics.conversion.ConnectionlessLifecycleHelper;
import analytics.conversion.ListenerHolder;
import app.play.services.sdk.common.api.internal.ListenerRegistration;
import analytics.conversion.ListenerTask;
import analytics.conversion.PendingResults;
import analytics.conversion.RegisteredTask;
import analytics.conversion.SignInCoordinator;
import analytics.conversion.StatusExceptionConverter;
import analytics.conversion.StatusExceptionMapper;
import analytics.conversion.RemoteApiCall;

import app.auth.internal.ClientSettings;
import app.auth.internal.Preconditions;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

@KeepForSdk
public class GoogleApi<O extends Api.ApiOptions> {
  public final ApiManager manager;
  public final Api<O> api;
  public final O options;
  public final ApiKey<O> apiKey;
  /**
   * Looper handed to every ListenerHolder made by createListenerHolder; it comes from Settings or
   * from the three-argument constructor.
   */
  public final Looper looper;
  /**
   * Taken from the manager's shared counter with getAndIncrement, so no two instances built
   * against the same manager get the same id: if the counter holds 5, this instance gets 5 and the
   * counter moves on to 6.
   */
  public final int clientId;
  /**
   * Passed with every Task-based call so the manager can turn a failed status into the Task's
   * exception.
   */
  public final StatusExceptionMapper statusExceptionMapper;
  /**
   * A ConnectionlessClient built around this instance and returned by getApiClient.
   */
  public final ApiClient listenerRegistrar;
  public final Context context;
  @KeepForSdk
  public static class Settings {
    @KeepForSdk
    public static final Settings DEFAULT_SETTINGS = new Builder().build();
    public final StatusExceptionMapper mapper;
    public final Looper looper;
    @KeepForSdk
    public Settings(StatusExceptionMapper mapper, Account account, Looper looper) {
      this.mapper = mapper;
      this.looper = looper;
    }
    // The account and the marker are ignored.
    public Settings(StatusExceptionMapper mapper, Account account, Looper looper, SettingsMarker marker) {
      this(mapper, null, looper);
    }
    @KeepForSdk
    public static class Builder {
      public StatusExceptionMapper mapper;
      public Looper looper;
      @KeepForSdk
      public Builder() {
      }
      @KeepForSdk
      public Builder setStatusExceptionMapper(StatusExceptionMapper mapper) {
        Preconditions.checkNotNullWithMessage(mapper, "StatusExceptionMapper must not be null.");
        this.mapper = mapper;
        return this;
      }
      @KeepForSdk
      public Builder setLooper(Looper looper) {
        Preconditions.checkNotNullWithMessage(looper, "Looper must not be null.");
        this.looper = looper;
        return this;
      }
      @KeepForSdk
      public Settings build() {
        // Unset fields get defaults here, so a bare builder always yields a usable Settings.
        if (this.mapper == null) {
          this.mapper = new StatusExceptionConverter();
        }
        if (this.looper == null) {
          this.looper = Looper.getMainLooper();
        }
        return new Settings(this.mapper, null, this.looper, null);
      }
    }
  }
  @Deprecated
  @KeepForSdk
  public GoogleApi(@NonNull Activity activity, Api<O> api, @Nullable O options, StatusExceptionMapper statusExceptionMapper) {
    // Uses the activity's main looper instead of the Builder's default one.
    this(activity, api, options, new Settings.Builder().setStatusExceptionMapper(statusExceptionMapper).setLooper(activity.getMainLooper()).build());
  }
  @MainThread
  @KeepForSdk
  public GoogleApi(@NonNull Activity activity, Api<O> api, @Nullable O options, Settings settings) {
    Preconditions.checkNotNullWithMessage(activity, "Null activity is not permitted.");
    Preconditions.checkNotNullWithMessage(api, "Api must not be null.");
    Preconditions.checkNotNullWithMessage(settings, "Settings must not be null; use Settings.DEFAULT_SETTINGS instead.");
    // Only the application context is kept, so this instance does not hold a reference to the
    // activity itself.
    this.context = activity.getApplicationContext();
    this.api = api;
    this.options = options;
    this.looper = settings.looper;
    this.apiKey = ApiKey.of(this.api, this.options);
    this.listenerRegistrar = new ConnectionlessClient<>(this);
    this.manager = ApiManager.getInstance(this.context);
    this.clientId = manager.clientIdCounter.getAndIncrement();
    this.statusExceptionMapper = settings.mapper;
    // A GoogleApiActivity is not given a lifecycle helper; any other activity gets one, keyed by
    // this instance's ApiKey.
    if (!(activity instanceof GoogleApiActivity)) {
      ConnectionlessLifecycleHelper.attachToActivity(activity, manager, this.apiKey);
    }
    // Registration with the manager comes last, once every final field has been assigned.
    manager.enqueue(this);
  }
  @Deprecated
  @KeepForSdk
  public GoogleApi(@NonNull Context context, Api<O> api, @Nullable O options, StatusExceptionMapper statusExceptionMapper) {
    // No looper is set, so build falls back to the main looper.
    this(context, api, options, new Settings.Builder().setStatusExceptionMapper(statusExceptionMapper).build());
  }
  @KeepForSdk
  public GoogleApi(@NonNull Context context, Api<O> api, @Nullable O options, Settings settings) {
    Preconditions.checkNotNullWithMessage(context, "Null context is not permitted.");
    Preconditions.checkNotNullWithMessage(api, "Api must not be null.");
    Preconditions.checkNotNullWithMessage(settings, "Settings must not be null; use Settings.DEFAULT_SETTINGS instead.");
    this.context = context.getApplicationContext();
    this.api = api;
    this.options = options;
    this.looper = settings.looper;
    this.apiKey = ApiKey.of(this.api, this.options);
    this.listenerRegistrar = new ConnectionlessClient<>(this);
    this.manager = ApiManager.getInstance(this.context);
    this.clientId = manager.clientIdCounter.getAndIncrement();
    this.statusExceptionMapper = settings.mapper;
    manager.enqueue(this);
  }
  @Deprecated
  @KeepForSdk
  public GoogleApi(@NonNull Context context, Api<O> api, @Nullable O options, Looper looper, StatusExceptionMapper statusExceptionMapper) {
    this(context, api, options, new Settings.Builder().setLooper(looper).setStatusExceptionMapper(statusExceptionMapper).build());
  }
  @KeepForSdk
  public GoogleApi(@NonNull Context context, Api<O> api, Looper looper) {
    Preconditions.checkNotNullWithMessage(context, "Null context is not permitted.");
    Preconditions.checkNotNullWithMessage(api, "Api must not be null.");
    Preconditions.checkNotNullWithMessage(looper, "Looper must not be null.");
    this.context = context.getApplicationContext();
    this.api = api;
    this.options = null;
    this.looper = looper;
    this.apiKey = ApiKey.of(api);
    this.listenerRegistrar = new ConnectionlessClient<>(this);
    this.manager = ApiManager.getInstance(this.context);
    this.clientId = manager.clientIdCounter.getAndIncrement();
    this.statusExceptionMapper = new StatusExceptionConverter();
  }
  @KeepForSdk
  public <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T doWrite(@NonNull T apiCall) {
    return runOperation(1, apiCall);
  }
  @KeepForSdk
  public <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T doRead(@NonNull T apiCall) {
    return runOperation(0, apiCall);
  }
  @KeepForSdk
  public <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T doBestEffortWrite(@NonNull T apiCall) {
    return runOperation(2, apiCall);
  }
  private final <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T runOperation(int callType, @NonNull T apiCall) {
    // zar() is called on the call before the manager receives it; the same object is then returned
    // so the caller can wait on its result.
    apiCall.zar();
    this.manager.enqueueSimpleCall(this, callType, (PendingResults.BaseApiCall) apiCall);
    return apiCall;
  }
  @KeepForSdk
  public <TResult, A extends Api.ApiMarker> Task<TResult> doWriteTask(RemoteApiCall<A, TResult> taskApiCall) {
    return runTaskWithType(1, taskApiCall);
  }
  @KeepForSdk
  public <TResult, A extends Api.ApiMarker> Task<TResult> doReadTask(RemoteApiCall<A, TResult> taskApiCall) {
    return runTaskWithType(0, taskApiCall);
  }
  @KeepForSdk
  public <TResult, A extends Api.ApiMarker> Task<TResult> doBestEffortWriteTask(RemoteApiCall<A, TResult> taskApiCall) {
    return runTaskWithType(2, taskApiCall);
  }
  /**
   * Returns at once with the task of a new TaskCompletionSource. This method only hands the source
   * to the manager, so the task completes through whatever the manager does with it.
   */
  private final <TResult, A extends Api.ApiMarker> Task<TResult> runTaskWithType(int callType, @NonNull RemoteApiCall<A, TResult> taskApiCall) {
    TaskCompletionSource<TResult> taskSource = new TaskCompletionSource<TResult>();
    this.manager.enqueueCall(this, callType, (RemoteApiCall) taskApiCall, taskSource, statusExceptionMapper);
    return taskSource.getTask();
  }
  @Deprecated
  @KeepForSdk
  public <A extends Api.ApiMarker, T extends RegisteredTask<A, ?>, U extends ListenerTask<A, ?>> Task<Void> registerListener(@NonNull T registeredTask, U listenerTask) {
    Preconditions.checkNotNull(registeredTask);
    Preconditions.checkNotNull(listenerTask);
    Preconditions.checkNotNullWithMessage(registeredTask.getListenerKey(), "Listener has already been released.");
    Preconditions.checkNotNullWithMessage(listenerTask.getListenerHolder(), "Listener has already been released.");
    Preconditions.checkArgumentWithMessage(registeredTask.getListenerKey().equals(listenerTask.getListenerHolder()), "Listener registration and unregistration methods must be constructed with the same ListenerHolder.");
    return manager.registerListener(this, (RegisteredTask) registeredTask, (ListenerTask) listenerTask);
  }
  @KeepForSdk
  public <A extends Api.ApiMarker> Task<Void> registerListener(@NonNull ListenerRegistration<A, ?> registration) {
    Preconditions.checkNotNull(registration);
    Preconditions.checkNotNullWithMessage(registration.registeredTask.getListenerKey(), "Listener has already been released.");
    Preconditions.checkNotNullWithMessage(registration.listenerTask.getListenerHolder(), "Listener has already been released.");
    return manager.registerListener(this, (RegisteredTask) registration.registeredTask, (ListenerTask) registration.listenerTask);
  }
  @KeepForSdk
  public Task<Boolean> unregisterListenerKey(@NonNull ListenerHolder.ListenerKey<?> listenerKey) {
    Preconditions.checkNotNullWithMessage(listenerKey, "Listener key cannot be null.");
    return manager.unregisterListener(this, listenerKey);
  }
  @KeepForSdk
  public ApiClient getApiClient() {
    return listenerRegistrar;
  }
  @KeepForSdk
  public O getOptions() {
    return options;
  }
  @KeepForSdk
  public Context getContext() {
    return this.context;
  }
  public final int getClientId() {
    return clientId;
  }
  @KeepForSdk
  public <L> ListenerHolder<L> createListenerHolder(@NonNull L listener, String listenerType) {
    // Binds the listener to this instance's looper, not to the looper of the calling thread.
    return new ListenerHolder<>(looper, listener, listenerType);
  }
  @KeepForSdk
  public Looper getLooper() {
    return this.looper;
  }
  @WorkerThread
  public Api.Client createClient(Looper looper, ApiManager.ApiClientHandler<O> apiHandler) {
    ClientSettings clientSettings = createClientSettingsBuilder().build();
    return api.getSimpleClientBuilder().buildClient(context, looper, clientSettings, options, apiHandler, apiHandler);
  }
  public SignInCoordinator createClientSession(Context context, Handler handler) {
    return new SignInCoordinator(context, handler, createClientSettingsBuilder().build());
  }
  public final Api<O> getApi() {
    return api;
  }
  public final ApiKey<O> getApiKey() {
    return apiKey;
  }
  @KeepForSdk
  public ClientSettings.Builder createClientSettingsBuilder() {
    ClientSettings.Builder builder = new ClientSettings.Builder();
    O options = this.options;
    GoogleSignInAccount signInAccount;
    Account account;
    if (options instanceof Api.ApiOptions.SignInOptions
        && (signInAccount = ((Api.ApiOptions.SignInOptions) options).getGoogleSignInAccount()) != null) {
      account = signInAccount.getAccount();
    } else {
      O accountOptions = this.options;
      account = accountOptions instanceof Api.ApiOptions.AccountOptions
          ? ((Api.ApiOptions.AccountOptions) accountOptions).getAccount() : null;
    }
    ClientSettings.Builder accountBuilder = builder.setAccount(account);
    O options2 = this.options;
    GoogleSignInAccount scopeAccount;
    Set<Scope> scopes;
    // Scopes come only from a present sign-in account; in every other case the set is empty.
    if (options2 instanceof Api.ApiOptions.SignInOptions
        && (scopeAccount = ((Api.ApiOptions.SignInOptions) options2).getGoogleSignInAccount()) != null) {
      scopes = scopeAccount.getRequestedScopes();
    } else {
      scopes = Collections.emptySet();
    }
    // The calling package name is the context's class name, while the real client package name is
    // the context's package name.
    return accountBuilder.addScopes(scopes).setCallingPackageName(this.context.getClass().getName()).setRealClientPackageName(this.context.getPackageName());
  }
  @KeepForSdk
  public Task<Boolean> checkAvailability() {
    return manager.isKeyAuthorized(this);
  }
}
