/*
 * Callback with a single no-argument onChanged() notification.
 */
package phenotype.flags;

public interface FlagListener {
    void onChanged();
}
