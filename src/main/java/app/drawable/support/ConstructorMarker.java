/*
 * Memberless class. DefaultExecutorFactory takes it as an extra constructor parameter, and
 * ExecutorProvider passes null for it.
 */
package app.drawable.support;

public final class ConstructorMarker {
}
