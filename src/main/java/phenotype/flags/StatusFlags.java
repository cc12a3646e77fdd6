package phenotype.flags;

/**
 * isConnected matches Connectable's signature, so one method satisfies both interfaces.
 */
public interface StatusFlags {
    boolean isEnabled();

    boolean isConnected();

    boolean isReady();
}
