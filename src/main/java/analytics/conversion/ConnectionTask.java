package analytics.conversion;

import com.google.android.gms.common.api.internal.zabp;

/**
 * Work to run once the Play services package is (re)installed: the package-added receiver that
 * AvailabilityChecker registers calls it.
 */
public abstract class ConnectionTask extends zabp {

    public abstract void execute();

    @Override
    public final void zas() {
        execute();
    }
}
