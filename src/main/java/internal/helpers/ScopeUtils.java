/*
 * Converts scope name strings to Scope objects and back. The Collection and Set overloads copy
 * their input into an array and delegate to the array overloads, which do the work.
 */
package internal.helpers;

import android.text.TextUtils;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;

import app.auth.internal.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A utility class that converts between Collection&lt;String&gt; (or String[]) and {@code
 * Set&lt;Scope&gt;} (or Scope[]).
 */
@KeepForSdk
public final class ScopeUtils {
  @KeepForSdk
  public static Set<Scope> toScopes(Collection<String> scopeStrings) {
    Preconditions.checkNotNullWithMessage(scopeStrings, "scopeStrings can't be null.");
    // The array is sized to the collection, and toScopeSet then filters out empty entries.
    return toScopeSet(scopeStrings.toArray(new String[scopeStrings.size()]));
  }

  @KeepForSdk
  public static Set<Scope> toScopeSet(String... scopeStrings) {
    Preconditions.checkNotNullWithMessage(scopeStrings, "scopeStrings can't be null.");
    Set<Scope> scopes = new HashSet<Scope>(scopeStrings.length);
    for (String scopeString : scopeStrings) {
      // Null and empty strings are skipped, so the set can be smaller than the input, and the
      // HashSet drops any duplicates by Scope equality.
      if (!TextUtils.isEmpty(scopeString)) {
        scopes.add(new Scope(scopeString));
      }
    }
    return scopes;
  }

  @KeepForSdk
  public static String[] toScopeStrings(Set<Scope> scopes) {
    Preconditions.checkNotNullWithMessage(scopes, "scopes can't be null.");
    // The array, and so the result, follows the set's iteration order.
    return toScopeStringArray(scopes.toArray(new Scope[scopes.size()]));
  }

  @KeepForSdk
  public static String[] toScopeStringArray(Scope[] scopes) {
    Preconditions.checkNotNullWithMessage(scopes, "scopes can't be null.");
    String[] scopeStrings = new String[scopes.length];
    for (int i = 0; i < scopes.length; ++i) {
      // Array positions match one to one; a null element throws NullPointerException here.
      scopeStrings[i] = scopes[i].getScopeUri();
    }
    return scopeStrings;
  }
}
