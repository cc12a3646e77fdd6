/*
 * On any change notification, bumps the shared flag generation so each flag rereads on its next
 * get; the constructor arguments are ignored.
 */
package phenotype.flags;

import android.database.ContentObserver;
import android.os.Handler;

public final class FlagObserver extends ContentObserver {
    public FlagObserver(ExpressListener phenotypeCallback, Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        PhenotypeFlag.invalidate();
    }
}
