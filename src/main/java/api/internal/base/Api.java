package api.internal.base;

import app.auth.internal.AccountAccessor;
import app.auth.internal.ClientBase;
import app.auth.internal.ClientSettings;
import app.auth.internal.Preconditions;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.util.VisibleForTesting;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Describes an API by its name, the builder that creates its clients and the key that identifies those clients.
 */
public final class Api<O extends Api.ApiOptions> {

  /**
   * Base class for the builders of API clients.
   *
   * @param <T> The client type.
   * @param <O> The type for API-specific options.
   */
  @KeepForSdk()
  @VisibleForTesting
  public static class Capabilities<T extends ApiMarker, O> {

    /**
     * Priority constants: 1 and 2 name the first two slots, and Integer.MAX_VALUE is the largest
     * value a builder can report.
     */
    @KeepForSdk
    public static final int ORDER_FIRST = 1;

    @KeepForSdk
    public static final int ORDER_MAX = Integer.MAX_VALUE;

    @KeepForSdk
    public static final int ORDER_SECOND = 2;

    /**
     * Returns the priority of this builder.
     */
    @KeepForSdk
    public int getPriority() {
      // Builders that do not override this report ORDER_MAX.
      return ORDER_MAX;
    }

    @KeepForSdk
    public List<Scope> getImpliedScopes(O options) {
      // By default no scopes are implied, whatever options are passed.
      return Collections.emptyList();
    }
  }

  /**
   * A marker interface for all client-like objects, intended for use in {@link Api.ClientKey}.
   */
  @KeepForSdk
  public interface ApiMarker {}

  /**
   * clientKey is for Client-based APIs and baseClientKey for BaseClient-based ones; the
   * constructor sets only clientKey.
   */
  public final ClientKeyOfClient<?> clientKey;
  public final ClientKeyOfBase<?> baseClientKey;

  public final SimpleClientBuilder<?, O> simpleBuilder;
  public final ClientBuilder<?, O> clientBuilder;

  public final String name;

  /**
   * Constructs a {@link Api} object.
   *
   * @param name A name for this API.
   * @param simpleBuilder The builder that creates clients for this API.
   * @param clientKey The key used to identify this API.
   * @param <C> the {@link Client} type.
   */
  public <C extends Client> Api(
      String name, SimpleClientBuilder<C, O> simpleBuilder,
      ClientKeyOfClient<C> clientKey) {


    // Builder and key are checked before any field is assigned; name is stored as given, with no
    // check.
    Preconditions.checkNotNullWithMessage(simpleBuilder, "Cannot construct an Api with a null ClientBuilder");
    Preconditions.checkNotNullWithMessage(clientKey, "Cannot construct an Api with a null ClientKey");
    this.name = name;
    this.simpleBuilder = simpleBuilder;
    // This constructor always leaves clientBuilder and baseClientKey null, so only the
    // simple-builder path is ever set up.
    this.clientBuilder = null;
    this.clientKey = clientKey;
    this.baseClientKey = null;
  }

  /**
   * Gets the client key for the API.
   */
  public final ClientKey<?> getClientKey() {
    // Only clientKey is consulted here; baseClientKey is never returned, even as a fallback.
    if (clientKey != null) {
      return clientKey;
    }
    throw new IllegalStateException("This API was constructed with null client keys. This should not be possible.");
  }

  /**
   * Returns the name of this API.
   */
  public final String getName() {
    return name;
  }

  /**
   * Returns the {@link Capabilities} for this API.
   */
  public final Capabilities<?, O> getClientBuilder() {
    // Hands out the simple builder typed as its Capabilities base, so callers see priority and
    // implied scopes but not buildClient.
    return this.simpleBuilder;
  }

  /**
   * Returns the {@link SimpleClientBuilder} for this API.
   */
  public final SimpleClientBuilder<?, O> getSimpleClientBuilder() {
    // Guards against a null simpleBuilder before it is handed out.
    Preconditions.checkStateWithMessage(simpleBuilder != null,
        "This API was constructed with a SimpleClientBuilder. Use getSimpleClientBuilder");
    return this.simpleBuilder;
  }

  /**
   * A key identifying a type of client.
   */
  @KeepForSdk
  public static class ClientKey<C extends ApiMarker> {

  }

  /**
   * A key specifying how to access a given {@link Client}.
   *
   * @param <C> the client type
   */
  @KeepForSdk
  @VisibleForTesting
  public static final class ClientKeyOfClient<C extends Client> extends ClientKey<C> {

  }

  /**
   * An interface for a client bound to a remote service.
   */
  public interface BaseClient<T extends IInterface> extends ApiMarker {

    /** Gets the service descriptor. */
    String getServiceDescriptor();

    /** Gets the action used to start the service. */
    String getStartServiceAction();

    /** Creates a service interface from a binder connection. */
    T createService(IBinder iBinder);

    /** Sets the service. */
    void setService(int type, T service);

    /** Gets the Android context. */
    Context getContext();
  }

  /**
   * A key specifying how to access a given {@link BaseClient}.
   */
  @VisibleForTesting
  public static final class ClientKeyOfBase<C extends BaseClient> extends ClientKey<C> {

  }

  /**
   * An interface for an API client.
   */
  @KeepForSdk
  public interface Client extends ApiMarker {

    @KeepForSdk
    Intent getSignInIntent();

    /** Returns {@code true} if the connection is established. */
    @KeepForSdk
    boolean isConnected();

    @KeepForSdk
    boolean requiresGooglePlayServices();

    @KeepForSdk
    boolean requiresSignIn();

    /** True for a client whose getSignInIntent starts the sign-in; the plain clients don't. */
    @KeepForSdk
    default boolean providesSignIn() {
        return false;
    }

    /**
     * Disconnects the client.
     */
    @KeepForSdk
    void disconnect();

    /** Returns {@code true} while a connection attempt is in progress. */
    @KeepForSdk
    boolean isConnecting();

    @KeepForSdk
    boolean requiresAccount();

    /** Dumps client state to the supplied print writer. */
    @KeepForSdk
    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    @KeepForSdk
    void getRemoteService(AccountAccessor accountAccessor, Set<Scope> scopes);

    @KeepForSdk
    void setServiceStatusCallback(ClientBase.Callback callback);

    @KeepForSdk
    String getServiceDescriptor();

    @KeepForSdk
    boolean usesClientTelemetry();

    @KeepForSdk
    Feature[] getRequiredFeatures();

    @Nullable
    @KeepForSdk
    IBinder getBinder();

    @KeepForSdk
    int getMinApkVersion();

    @KeepForSdk
    Feature[] getAvailableFeatures();

    @KeepForSdk
    void setConnectionListener(ClientBase.Listener connectionListener);

    /** Package name of the service the client is connected to, or null while not connected. */
    @Nullable
    String getRemoteHint();
  }

  /**
   * Builder that creates {@link Client} instances.
   *
   * @param <T> The client type.
   * @param <O> The type for API-specific options.
   */
  @KeepForSdk
  @VisibleForTesting
  public static abstract class SimpleClientBuilder<T extends Client, O> extends Capabilities<T, O> {

    /**
     * Builds a client for the given API.
     */
    @KeepForSdk
    public abstract T buildClient(Context context, Looper looper,
                                  ClientSettings clientSettings, O options,
                                  ApiClient.ConnectionCallbacks connectionCallbacks,
                                  ApiClient.ConnectionFailedListener connectionFailedListener);
  }

  /**
   * Builder for {@link BaseClient} instances.
   *
   * @param <T> The client type.
   * @param <O> The type for API-specific options.
   */
  @VisibleForTesting
  public static class ClientBuilder<T extends BaseClient, O> extends Capabilities<T, O> {

  }

  /**
   * Marker for the options passed to an API.
   */
  public interface ApiOptions {

    interface ExtendedOptions extends OptionsMarker, OptionsBase { }

    interface SignInOptions extends OptionsBase {

      GoogleSignInAccount getGoogleSignInAccount();

    }

    interface OptionsMarker extends ApiOptions {

    }

    interface OptionsBase extends ApiOptions {

    }

    /**
     * Holds no state, so any instance stands for "no options".
     */
    final class NoOptions implements OptionsMarker {

    }

    interface AccountOptions extends OptionsBase, OptionsMarker {

      Account getAccount();

    }
  }
}
