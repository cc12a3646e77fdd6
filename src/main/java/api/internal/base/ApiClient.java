/*
 * ApiClient is the abstract contract for a client that bundles several APIs, plus a process-wide
 * weak registry of live clients that dumpAll walks. ClientBuilder gathers the client's settings:
 * APIs with their options and scopes, listeners, account, looper, popup settings and auto-manage
 * settings. build() turns them into a ClientSettings, creates one Api.Client per API, checks the
 * sign-in rules, wraps everything in a ClientManager, registers it and may start auto-management.
 * Many concrete methods here only throw UnsupportedOperationException, so a subclass must override
 * any of them it supports.
 */
package api.internal.base;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import app.ads.context.AvailabilityChecker;
import analytics.conversion.AutoManageHelper;
import analytics.conversion.ClientManager;
import analytics.conversion.CompletionListener;
import analytics.conversion.ApiConnectionCallbacks;
import analytics.conversion.LifecycleActivity;
import analytics.conversion.ListenerHolder;
import analytics.conversion.PendingResults;
import analytics.conversion.TransformedResultImpl;
import app.auth.internal.ClientSettings;
import app.auth.internal.Preconditions;
import signin.client.SignIn;
import signin.client.SignInClient;
import signin.client.SignInOptions;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

@KeepForSdk
public abstract class ApiClient {
   public static final int MODE_FIRST = 1;
   public static final int MODE_SECOND = 2;
   @KeepForSdk
   public static final String DEFAULT_ACCOUNT_NAME = "<<default account>>";
   /**
    * Backed by a WeakHashMap, so a client drops out once nothing else holds it strongly. The set
    * itself is not synchronized, which is why dumpAll, getAllClients and build lock on it.
    */
   @GuardedBy("sAllClients")
   public static final Set<ApiClient> ALL_CLIENTS = Collections.newSetFromMap(new WeakHashMap<>());

   /**
    * Prints a "GoogleApiClient#n" header for each client, with n counting from 0 in the set's
    * iteration order, which has no fixed order. It then lets the client dump itself with the
    * prefix indented by two spaces. String.valueOf makes a null prefix become "null  " for the
    * inner prefix.
    */
   public static void dumpAll(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      synchronized (ALL_CLIENTS) {
         int index = 0;
         String innerPrefix = String.valueOf(prefix).concat("  ");
         for (ApiClient client : ALL_CLIENTS) {
            writer.append(prefix).append("GoogleApiClient#").println(index);
            client.dump(innerPrefix, fd, writer, args);
            index++;
         }
      }
   }

   /**
    * Returns the live set itself, not a copy, and the lock is released on return. A caller that
    * iterates the result must synchronize on it.
    */
   @KeepForSdk
   public static Set<ApiClient> getAllClients() {
      synchronized (ALL_CLIENTS) {
         return ALL_CLIENTS;
      }
   }

   /**
    * Returns the same set as getAllClients but without taking the lock. build() wraps its own add
    * in a synchronized block.
    */
   public static Set getAllClientsUnlocked() {
      return ALL_CLIENTS;
   }

   /**
    * Base implementation throws UnsupportedOperationException, so queuing an API call works only
    * on a subclass that overrides it.
    */
   @KeepForSdk
   public <A extends Api.ApiMarker, R extends Result, T extends PendingResults.BaseApiCall<R, A>> T enqueue(@NonNull T call) {
      throw new UnsupportedOperationException();
   }

   @KeepForSdk
   public <A extends Api.ApiMarker, T extends PendingResults.BaseApiCall<? extends Result, A>> T execute(@NonNull T call) {
      throw new UnsupportedOperationException();
   }

   /**
    * The mode argument can be MODE_FIRST or MODE_SECOND. This base version throws
    * UnsupportedOperationException.
    */
   public void reconnect(int mode) {
      throw new UnsupportedOperationException();
   }

   @NonNull
   @KeepForSdk
   public <C extends Api.Client> C getClient(@NonNull Api.ClientKey<C> key) {
      throw new UnsupportedOperationException();
   }

   @KeepForSdk
   public Looper getLooper() {
      throw new UnsupportedOperationException();
   }

   @KeepForSdk
   public Context getContext() {
      throw new UnsupportedOperationException();
   }

   @KeepForSdk
   public boolean hasApi(@NonNull Api<?> api) {
      throw new UnsupportedOperationException();
   }

   @KeepForSdk
   public void trySignOut() {
      throw new UnsupportedOperationException();
   }

   @KeepForSdk
   public boolean trySignIn(CompletionListener listener) {
      throw new UnsupportedOperationException();
   }

   @KeepForSdk
   public <L> ListenerHolder<L> registerListener(@NonNull L listener) {
      throw new UnsupportedOperationException();
   }

   public void removeTransformedResult(TransformedResultImpl result) {
      throw new UnsupportedOperationException();
   }

   public void addTransformedResult(TransformedResultImpl result) {
      throw new UnsupportedOperationException();
   }

   public abstract void disconnect();

   public abstract ConnectionResult blockingConnect();

   public abstract PendingResult<Status> clearDefaultAccount();

   /**
    * Same as the no-argument blockingConnect but bounded by a timeout given in the supplied unit.
    */
   public abstract ConnectionResult blockingConnect(long timeout, @NonNull TimeUnit unit);

   public abstract void connect();

   public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

   @NonNull
   public abstract ConnectionResult getConnectionResult(@NonNull Api<?> api);

   public abstract boolean isConnectionFailedListenerRegistered(@NonNull ConnectionFailedListener listener);

   public abstract boolean isConnected();

   public abstract boolean hasConnectedApi(@NonNull Api<?> api);

   public abstract boolean isConnecting();

   public abstract boolean isConnectionCallbacksRegistered(@NonNull ConnectionCallbacks callbacks);

   public abstract void reconnect();

   public abstract void registerConnectionFailedListener(@NonNull ConnectionFailedListener listener);

   public abstract void registerConnectionCallbacks(@NonNull ConnectionCallbacks callbacks);

   public abstract void stopAutoManage(@NonNull FragmentActivity activity);

   public abstract void unregisterConnectionCallbacks(@NonNull ConnectionCallbacks callbacks);

   public abstract void unregisterConnectionFailedListener(@NonNull ConnectionFailedListener listener);

   @KeepForSdk
   public static final class ClientBuilder {
      /**
       * These fields are public and mutable, and build() reads them once. Changing them after
       * build() has no effect on a client that already exists.
       */
      public Account account;
      public final Context context;
      public ConnectionFailedListener connectionFailedListener;
      public int gravityForPopups;
      public LifecycleActivity lifecycleActivity;
      public Looper looper;
      public String packageName;
      public String contextClassName;
      /**
       * scopes holds every implied scope plus any added by addScope or addScopes, while apiScopes
       * holds only the implied scopes from addApi and addApiWithOptions. build() compares the two
       * when a sign-in API is present.
       */
      public final Set<Scope> scopes = new HashSet<>();
      public final Set<Scope> apiScopes = new HashSet<>();
      /**
       * Per-API scope sets filled only by the addApi...WithScopes variants, which add to neither
       * scopes nor apiScopes.
       */
      public final Map<Api<?>, ClientSettings.ScopeSet> scopeSetsByApi = new ArrayMap<>();
      public boolean signInRequired = false;
      public final Map<Api<?>, Api.ApiOptions> apiOptions = new ArrayMap<>();
      /**
       * -1 means auto-management was not enabled. build() starts it only when the id is zero or
       * more.
       */
      public int clientId = -1;
      public AvailabilityChecker availabilityChecker;
      public Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> simpleClientBuilder;
      public final ArrayList<ConnectionCallbacks> connectionCallbacks;
      public final ArrayList<ConnectionFailedListener> connectionFailedListeners;
      public View viewForPopups;
      public boolean autoManageRequested = false;

      /**
       * Defaults the looper to the context's main looper and records the package name and context
       * class name for ClientSettings. The availability checker and the sign-in client builder get
       * their default instances.
       */
      @KeepForSdk
      public ClientBuilder(@NonNull Context context) {
         this.availabilityChecker = AvailabilityChecker.getCheckerInstance();
         this.simpleClientBuilder = SignIn.SIGN_IN_CLIENT_BUILDER;
         this.connectionCallbacks = new ArrayList<>();
         this.connectionFailedListeners = new ArrayList<>();
         this.context = context;
         this.looper = context.getMainLooper();
         this.packageName = context.getPackageName();
         this.contextClassName = context.getClass().getName();
      }

      @KeepForSdk
      public ClientBuilder(@NonNull Context context, @NonNull ConnectionCallbacks callbacks, @NonNull ConnectionFailedListener failedListener) {
         // The listener lists are created by the delegated constructor, so they exist before
         // either listener is added. A null listener fails the check and nothing further is added.
         this(context);
         Preconditions.checkNotNullWithMessage(callbacks, "Must provide a connected listener");
         this.connectionCallbacks.add(callbacks);
         Preconditions.checkNotNullWithMessage(failedListener, "Must provide a connection failed listener");
         this.connectionFailedListeners.add(failedListener);
      }

      /**
       * Starts from the scopes the API implies for these options and adds each extra scope;
       * duplicates collapse in the HashSet. A second call for the same API replaces its earlier
       * entry.
       */
      private final <O extends Api.ApiOptions> void putApiScopes(Api<O> api, O options, Scope... extraScopes) {
         Set<Scope> scopeSet = new HashSet<>(api.getClientBuilder().getImpliedScopes(options));
         for (Scope scope : extraScopes) {
            scopeSet.add(scope);
         }

         this.scopeSetsByApi.put(api, new ClientSettings.ScopeSet(scopeSet));
      }

      /**
       * Builds one client per added API, checks the sign-in rules, then creates and registers the
       * ClientManager. It fails when no API was added, when two APIs require sign-in, or when a
       * sign-in API is combined with options on a priority-1 API, a builder account, or extra
       * scopes.
       */
      public final ApiClient build() {
         Preconditions.checkArgumentWithMessage(!this.apiOptions.isEmpty(), "must call addApi() to add at least one API");
         ClientSettings settings = this.buildClientSettings();
         Api signInApi = null;
         Map scopeAuthorizations = settings.getScopeAuthorizations();
         Map apiSignInFlags = new ArrayMap<>();
         Map clients = new ArrayMap<>();
         ArrayList<ApiConnectionCallbacks> apiCallbacks = new ArrayList<>();
         int gamesOptionsFlag = 0;

         for (Api<?> api : this.apiOptions.keySet()) {
            Object options = this.apiOptions.get(api);
            boolean hasScopeAuthorization;
            // An API counts as having scope authorization when the settings map holds a non-null
            // entry for it.
            if (scopeAuthorizations.get(api) != null) {
               hasScopeAuthorization = true;
            } else {
               hasScopeAuthorization = false;
            }

            apiSignInFlags.put(api, hasScopeAuthorization);
            // Each API gets its own ApiConnectionCallbacks, passed twice to buildClient to act as
            // both its connection callbacks and its failure listener.
            ApiConnectionCallbacks callbacks = new ApiConnectionCallbacks(api, hasScopeAuthorization);
            apiCallbacks.add(callbacks);
            Api.SimpleClientBuilder<?, ?> clientBuilder = api.getSimpleClientBuilder();
            // The raw cast is needed because options is held as Object and must match the
            // builder's option type.
            Api.Client client = ((Api.SimpleClientBuilder) clientBuilder).buildClient(this.context, this.looper, settings, options, callbacks, callbacks);
            clients.put(api.getClientKey(), client);
            // Only APIs whose builder has priority 1 affect the flag: it becomes 1 when options
            // were given and 0 otherwise. A later priority-1 API overwrites an earlier one.
            if (clientBuilder.getPriority() == 1) {
               gamesOptionsFlag = options != null ? 1 : 0;
            }

            // Only one API may require sign-in
            if (client.requiresSignIn()) {
               // The first API that requires sign-in is remembered. A second one reaches the throw
               // below.
               if (signInApi == null) {
                  signInApi = api;
                  continue;
               }

               String apiName = api.getName();
               String signInApiName = signInApi.getName();
               // Capacity hint: 21 is the length of " cannot be used with ", and String.valueOf
               // counts a null name as "null". For example, names "Foo" and "Bar" give 3 + 21 + 3
               // = 27.
               int length = String.valueOf(apiName).length() + 21 + String.valueOf(signInApiName).length();
               StringBuilder message = new StringBuilder(length);
               message.append(apiName).append(" cannot be used with ").append(signInApiName);
               throw new IllegalStateException(message.toString());
            }
         }

         if (signInApi != null) {
            if (gamesOptionsFlag != 0) {
               String signInApiName = signInApi.getName();
               // 82 is the length of the fixed text around the API name, so the builder needs no
               // resizing.
               int length = String.valueOf(signInApiName).length() + 82;
               StringBuilder message = new StringBuilder(length);
               message.append("With using ").append(signInApiName).append(", GamesOptions can only be specified within GoogleSignInOptions.Builder");
               throw new IllegalStateException(message.toString());
            }

            // With a sign-in API, the account must come from its options, so any account set on
            // this builder, including the default account, fails here.
            Preconditions.checkStateFormatted(this.account == null, "Must not set an account in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead", signInApi.getName());
            // The two sets are equal only when no scope was added through addScope or addScopes
            // beyond those the APIs imply.
            Preconditions.checkStateFormatted(this.scopes.equals(this.apiScopes), "Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.", signInApi.getName());
         }

         int clientVersion = ClientManager.computeClientVersion(clients.values(), true);
         Context builderContext = this.context;
         // Each client gets a fresh lock that it shares with nothing outside its ClientManager.
         ReentrantLock lock = new ReentrantLock();
         Looper builderLooper = this.looper;
         AvailabilityChecker checker = this.availabilityChecker;
         Api.SimpleClientBuilder<? extends SignInClient, SignInOptions> signInClientBuilder = this.simpleClientBuilder;
         // The builder's own listener lists are handed over, not copies made here.
         ArrayList<ConnectionCallbacks> callbacksList = this.connectionCallbacks;
         ArrayList<ConnectionFailedListener> failedListeners = this.connectionFailedListeners;
         int id = this.clientId;
         ClientManager clientManager = new ClientManager(builderContext, lock, builderLooper, settings, checker, signInClientBuilder, apiSignInFlags, callbacksList, failedListeners, clients, id, clientVersion, apiCallbacks, false);
         // The new client is registered under the set's lock so that dumpAll and getAllClients can
         // see it.
         synchronized (ApiClient.getAllClientsUnlocked()) {
            ApiClient.getAllClientsUnlocked().add(clientManager);
         }

         // lifecycleActivity is set together with a non-negative clientId in enableAutoManage, so
         // it is non-null here.
         if (this.clientId >= 0) {
            AutoManageHelper.getInstance(this.lifecycleActivity).startAutoManage(this.clientId, clientManager, this.connectionFailedListener);
         }

         return clientManager;
      }

      /**
       * Stores null options; adding the same API again replaces its entry. The implied scopes for
       * null options go into both scopes and apiScopes, so they stay equal.
       */
      public final ClientBuilder addApi(@NonNull Api<? extends Api.ApiOptions.OptionsMarker> api) {
         Preconditions.checkNotNullWithMessage(api, "Api must not be null");
         this.apiOptions.put(api, null);
         List<Scope> impliedScopes = api.getClientBuilder().getImpliedScopes(null);
         this.apiScopes.addAll(impliedScopes);
         this.scopes.addAll(impliedScopes);
         return this;
      }

      public final <O extends Api.ApiOptions.OptionsBase> ClientBuilder addApiWithOptions(@NonNull Api<O> api, @NonNull O options) {
         Preconditions.checkNotNullWithMessage(api, "Api must not be null");
         Preconditions.checkNotNullWithMessage(options, "Null options are not permitted for this Api");
         // Re-adding an API replaces its earlier options, while implied scopes from the earlier
         // call stay in both sets.
         this.apiOptions.put(api, options);
         List<Scope> impliedScopes = api.getClientBuilder().getImpliedScopes(options);
         this.apiScopes.addAll(impliedScopes);
         this.scopes.addAll(impliedScopes);
         return this;
      }

      /**
       * Records options and a per-API scope set. Unlike addApiWithOptions, it adds nothing to
       * scopes or apiScopes.
       */
      public final <O extends Api.ApiOptions.OptionsBase> ClientBuilder addApiWithOptionsAndScopes(@NonNull Api<O> api, @NonNull O options, Scope... extraScopes) {
         Preconditions.checkNotNullWithMessage(api, "Api must not be null");
         Preconditions.checkNotNullWithMessage(options, "Null options are not permitted for this Api");
         this.apiOptions.put(api, options);
         this.putApiScopes(api, options, extraScopes);
         return this;
      }

      public final ClientBuilder addApiWithScopes(@NonNull Api<? extends Api.ApiOptions.OptionsMarker> api, Scope... extraScopes) {
         Preconditions.checkNotNullWithMessage(api, "Api must not be null");
         this.apiOptions.put(api, null);
         this.putApiScopes(api, null, extraScopes);
         return this;
      }

      public final ClientBuilder addConnectionCallbacks(@NonNull ConnectionCallbacks callbacks) {
         Preconditions.checkNotNullWithMessage(callbacks, "Listener must not be null");
         this.connectionCallbacks.add(callbacks);
         return this;
      }

      public final ClientBuilder addOnConnectionFailedListener(@NonNull ConnectionFailedListener listener) {
         Preconditions.checkNotNullWithMessage(listener, "Listener must not be null");
         this.connectionFailedListeners.add(listener);
         return this;
      }

      /**
       * Adds only to scopes, so with a sign-in API present build() fails its scope check.
       */
      public final ClientBuilder addScope(@NonNull Scope scope) {
         Preconditions.checkNotNullWithMessage(scope, "Scope must not be null");
         this.scopes.add(scope);
         return this;
      }

      @KeepForSdk
      public final ClientBuilder addScopes(String[] scopeUris) {
         for (int i = 0; i < scopeUris.length; ++i) {
            this.scopes.add(new Scope(scopeUris[i]));
         }

         return this;
      }

      @KeepForSdk
      @VisibleForTesting
      public final ClientSettings buildClientSettings() {
         // Uses the options stored for SignIn.SIGN_IN_API when that key is present, otherwise
         // DEFAULT_OPTIONS. A key stored with null options, as addApi stores, yields null rather
         // than the default.
         SignInOptions defaultOptions = SignInOptions.DEFAULT_OPTIONS;
         SignInOptions signInOptions = defaultOptions;
         if (this.apiOptions.containsKey(SignIn.SIGN_IN_API)) {
            signInOptions = (SignInOptions) this.apiOptions.get(SignIn.SIGN_IN_API);
         }

         return new ClientSettings(this.account, this.scopes, this.scopeSetsByApi, this.gravityForPopups, this.viewForPopups, this.packageName, this.contextClassName, signInOptions, false);
      }

      /**
       * The LifecycleActivity is created before the id check, and a negative id fails before any
       * field changes. The listener may be null.
       */
      public final ClientBuilder enableAutoManage(@NonNull FragmentActivity activity, int id, @Nullable ConnectionFailedListener listener) {
         LifecycleActivity lifecycle = new LifecycleActivity(activity);
         Preconditions.checkArgumentWithMessage(id >= 0, "clientId must be non-negative");
         this.clientId = id;
         this.connectionFailedListener = listener;
         this.lifecycleActivity = lifecycle;
         return this;
      }

      public final ClientBuilder enableAutoManage(@NonNull FragmentActivity activity, @Nullable ConnectionFailedListener listener) {
         // Uses client id 0.
         return this.enableAutoManage(activity, 0, listener);
      }

      /**
       * A null name clears the account. Any other name becomes an Account of type "com.google".
       */
      public final ClientBuilder setAccountName(String accountName) {
         Account newAccount;
         if (accountName == null) {
            newAccount = null;
         } else {
            newAccount = new Account(accountName, "com.google");
         }

         this.account = newAccount;
         return this;
      }

      public final ClientBuilder setDefaultAccount() {
         // The literal matches DEFAULT_ACCOUNT_NAME.
         return this.setAccountName("<<default account>>");
      }

      public final ClientBuilder setGravityForPopups(int gravity) {
         this.gravityForPopups = gravity;
         return this;
      }

      /**
       * Only the handler's looper is kept, and it replaces the main looper chosen by the
       * constructor.
       */
      public final ClientBuilder setHandler(@NonNull Handler handler) {
         Preconditions.checkNotNullWithMessage(handler, "Handler must not be null");
         this.looper = handler.getLooper();
         return this;
      }

      public final ClientBuilder setViewForPopups(@NonNull View view) {
         Preconditions.checkNotNullWithMessage(view, "View must not be null");
         this.viewForPopups = view;
         return this;
      }
   }

   /**
    * Listener shape that the builder collects and hands to ClientManager. onConnectionSuspended
    * receives a cause, which CAUSE_FIRST and CAUSE_SECOND name.
    */
   public interface ConnectionCallbacks {
      int CAUSE_FIRST = 1;
      int CAUSE_SECOND = 2;

      void onConnected(@Nullable Bundle connectionHint);

      void onConnectionSuspended(int cause);
   }

   public interface ConnectionFailedListener {
      void onConnectionFailed(@NonNull ConnectionResult result);
   }
}
