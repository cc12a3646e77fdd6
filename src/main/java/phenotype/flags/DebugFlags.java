/*
 * Groups three yes/no queries for loggable, debug and secure state.
 */
package phenotype.flags;

public interface DebugFlags {
    boolean isLoggable();

    boolean isDebug();

    boolean isSecure();
}
