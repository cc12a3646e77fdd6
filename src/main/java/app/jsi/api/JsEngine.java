/*
 * Empty interface, visible only within its own library, with no members.
 */
package app.jsi.api;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface JsEngine {
}
