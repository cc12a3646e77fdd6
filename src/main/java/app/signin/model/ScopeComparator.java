/*
 * Gives Scope objects a total order by comparing their URI strings.
 */
package app.signin.model;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/** Orders scopes by their URI string. */
public final class ScopeComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        Scope leftScope = (Scope) left;
        Scope rightScope = (Scope) right;
        // String.compareTo is case-sensitive and compares by character code, so "B..." sorts
        // before "a...".
        return leftScope.getScopeUri().compareTo(rightScope.getScopeUri());
    }
}
