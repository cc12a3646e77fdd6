/*
 * Holds the settings of an API client: an optional account, requested scopes, extra scopes per
 * API, a client id, package names, a view and sign-in options. The constructor turns null
 * collections into empty ones and works out the union of all scopes once. The nested Builder
 * gathers values through chained setters and hands them to that constructor in build(). After
 * construction, only sessionId can change, through setSessionId.
 */
package app.auth.internal;

import signin.client.SignInOptions;

import android.accounts.Account;
import android.content.Context;
import android.view.View;

import androidx.collection.ArraySet;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import api.internal.base.Api;
import api.internal.base.ApiClient;

@KeepForSdk
@VisibleForTesting
public final class ClientSettings
{
    public static final String KEY_CLIENT_SESSION_ID = "com.google.android.gms.common.internal.ClientSettings.sessionId";
    public final Account account;
    /**
     * Union of the requested scopes and every ScopeSet in scopeAuthorizations. It is computed once
     * in the constructor and is unmodifiable, so it does not follow later changes to the source
     * sets.
     */
    public final Set<Scope> allScopes;
    public final int clientId;
    public final String clientPackageName;
    public final String callingPackageName;

    public final boolean authRequired;
    /**
     * Never null after construction, because a null map is replaced by an empty one. Unlike
     * scopes, the map is stored as passed, with no read-only wrapper.
     */
    public final Map<Api<?>, ScopeSet> scopeAuthorizations;
    public final Set<Scope> scopes;
    /**
     * The only non-final field; it stays null until setSessionId is called.
     */
    public Integer sessionId;
    public final SignInOptions signInOptions;
    
    public final View view;

    @KeepForSdk
    public ClientSettings(final Account account, final Set<Scope> set, final Map<Api<?>, ScopeSet> map, final int clientId, final View view, final String clientPackageName, final String callingPackageName, final SignInOptions signInOptions) {
        // Delegates to the full constructor with authRequired set to false.
        this(account, set, map, clientId, view, clientPackageName, callingPackageName, signInOptions, false);
    }
    
    public ClientSettings(final Account account, Set<Scope> set, final Map<Api<?>, ScopeSet> map, final int clientId, final View view, final String clientPackageName, final String callingPackageName, final SignInOptions signInOptions, final boolean authRequired) {
        this.account = account;
        // A null set becomes the shared empty set. Otherwise the caller's set is wrapped read-only
        // rather than copied, so later changes to that set still show through this.scopes.
        if (set == null) {
            set = Collections.emptySet();
        }
        else {
            set = Collections.unmodifiableSet(set);
        }
        this.scopes = set;
        Map<Api<?>, ScopeSet> scopeAuthorizations = map;
        if (map == null) {
            scopeAuthorizations = Collections.emptyMap();
        }
        this.scopeAuthorizations = scopeAuthorizations;
        this.view = view;
        this.clientId = clientId;
        this.clientPackageName = clientPackageName;
        this.callingPackageName = callingPackageName;
        this.signInOptions = signInOptions;
        this.authRequired = authRequired;
        // For example, scopes {A} with authorizations {api1: {B}, api2: {A, C}} give allScopes {A,
        // B, C}; the HashSet drops the repeated A.
        final HashSet combined = new HashSet(this.scopes);
        final Iterator<ScopeSet> iterator = this.scopeAuthorizations.values().iterator();
        while (iterator.hasNext()) {
            combined.addAll(iterator.next().scopes);
        }
        this.allScopes = Collections.unmodifiableSet(combined);
    }
    
    @KeepForSdk
    public static ClientSettings createDefault(final Context context) {
        // Builds the settings through ApiClient.ClientBuilder for the given context instead of
        // calling a constructor directly.
        return new ApiClient.ClientBuilder(context).buildClientSettings();
    }

    
    public final Map<Api<?>, ScopeSet> getScopeAuthorizations() {
        return this.scopeAuthorizations;
    }
    
    @Nullable
    @KeepForSdk
    public final Account getAccount() {
        return this.account;
    }
    
    @Deprecated
    @Nullable
    @KeepForSdk
    public final String getAccountName() {
        final Account account = this.account;
        String name;
        if (account != null) {
            name = account.name;
        }
        else {
            name = null;
        }
        return name;
    }
    
    @KeepForSdk
    public final Account getAccountOrDefault() {
        final Account account = this.account;
        if (account != null) {
            return account;
        }
        // With no account set, each call returns a new placeholder Account whose type matches
        // AccountTypes.GOOGLE_ACCOUNT_TYPE, so the result is never null.
        return new Account("<<default account>>", "com.google");
    }
    
    @KeepForSdk
    public final Set<Scope> getApplicableScopes(final Api<?> api) {
        // When this API has a non-empty ScopeSet, a new mutable set merging both is returned.
        // Otherwise the read-only requested set itself is returned. For example, scopes {A} and an
        // API set {B} give a new {A, B}, while an API missing from the map gives {A}.
        final ScopeSet scopeSet = this.scopeAuthorizations.get(api);
        if (scopeSet != null && !scopeSet.scopes.isEmpty()) {
            final Set<Scope> applicable = new HashSet<Scope>(this.scopes);
            applicable.addAll(scopeSet.scopes);
            return applicable;
        }
        return this.scopes;
    }
    
    @KeepForSdk
    public final Set<Scope> getAllScopes() {
        return this.allScopes;
    }
    
    @Nullable
    public final Integer getSessionId() {
        return this.sessionId;
    }
    
    @KeepForSdk
    public final int getClientId() {
        return this.clientId;
    }
    
    @Nullable
    public final String getCallingPackageName() {
        return this.callingPackageName;
    }
    
    @Nullable
    @KeepForSdk
    public final String getClientPackageName() {
        return this.clientPackageName;
    }
    
    @KeepForSdk
    public final Set<Scope> getRequestedScopes() {
        return this.scopes;
    }
    
    @Nullable
    @KeepForSdk
    public final View getView() {
        return this.view;
    }
    
    @Nullable
    public final SignInOptions getGmsClientCallbacks() {
        return this.signInOptions;
    }
    
    public final boolean isAuthRequired() {
        return this.authRequired;
    }
    
    public final void setSessionId(final Integer sessionId) {
        this.sessionId = sessionId;
    }

    @KeepForSdk
    public static final class Builder
    {
        public Account account;
        public String callingPackageName;
        public int clientId;
        public boolean authRequired;
        public String realClientPackageName;

        
        public Map<Api<?>, ScopeSet> scopeAuthorizations;
        public ArraySet<Scope> scopes;

        
        public SignInOptions signInOptions;
        public View view;
        /**
         * clientId starts at 0 and signInOptions at DEFAULT_OPTIONS; every other field starts null
         * or false. build passes the nulls through, and the constructor replaces a null scope set
         * or map with an empty one.
         */
        public Builder() {
            this.clientId = 0;
            this.signInOptions = SignInOptions.DEFAULT_OPTIONS;
        }
        
        public final Builder addScopes(final Collection<Scope> collection) {
            // The set is created on the first add, so a builder that never adds a scope passes
            // null and ends up with an empty set.
            if (this.scopes == null) {
                this.scopes = new ArraySet<>();
            }
            this.scopes.addAll(collection);
            return this;
        }
        
        public final Builder addScope(final Scope scope) {
            if (this.scopes == null) {
                this.scopes = new ArraySet<>();
            }
            this.scopes.add(scope);
            return this;
        }
        
        @KeepForSdk
        public final ClientSettings build() {
            // realClientPackageName becomes clientPackageName. Because the ArraySet is wrapped
            // rather than copied, scopes added to this builder after build show up in the built
            // object's scopes but not in its allScopes.
            return new ClientSettings(this.account, this.scopes, this.scopeAuthorizations, this.clientId, this.view, this.realClientPackageName, this.callingPackageName, this.signInOptions, this.authRequired);
        }

        public final Builder enableAuthRequired() {
            this.authRequired = true;
            return this;
        }
        
        public final Builder setAccount(final Account account) {
            this.account = account;
            return this;
        }
        
        public final Builder setCallingPackageName(final String callingPackageName) {
            this.callingPackageName = callingPackageName;
            return this;
        }

        public final Builder setClientId(final int clientId) {
            this.clientId = clientId;
            return this;
        }
        
        public final Builder setGravity(final SignInOptions signInOptions) {
            this.signInOptions = signInOptions;
            return this;
        }
        
        @KeepForSdk
        public final Builder setRealClientPackageName(final String realClientPackageName) {
            this.realClientPackageName = realClientPackageName;
            return this;
        }
        
        public final Builder setScopeAuthorizations(final Map<Api<?>, ScopeSet> scopeAuthorizations) {
            this.scopeAuthorizations = scopeAuthorizations;
            return this;
        }
        
        public final Builder setView(final View view) {
            this.view = view;
            return this;
        }
    }
    
    public static final class ScopeSet
    {
        public final Set<Scope> scopes;
        
        /**
         * The set goes through Preconditions.checkNotNull before being wrapped read-only, so later
         * changes to the caller's set stay visible through scopes.
         */
        public ScopeSet(final Set<Scope> set) {
            Preconditions.checkNotNull(set);
            this.scopes = Collections.unmodifiableSet(set);
        }
    }
}
