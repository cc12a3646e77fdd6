package phenotype.flags;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

// Holds a Bundle delivered through onBundleReceived and lets callers block until it arrives.
public final class BundleWaiter extends BundleReceiverStub {
  public boolean hasBundle;
  public final AtomicReference<Bundle> bundleRef = new AtomicReference<>();

    // Returns the bundle's "r" value cast to clazz, or null if the bundle or the value is missing.
    public static <T> T getBundleValue(Bundle bundle, Class<T> clazz) {
      if (bundle == null) {
        return null;
      } 
      Object obj = bundle.get("r");
      if (obj == null) {
        return null;
      } 
      try {
        return clazz.cast(obj);
      } catch (ClassCastException classCastException) {
        String expectedName = clazz.getCanonicalName();
        String actualName = obj.getClass().getCanonicalName();
        String.format("Unexpected object type. Expected, Received" + ": %s, %s", new Object[] { expectedName, actualName });
        throw classCastException;
      } 
    }

  // Waits for the bundle and returns its "r" value as a String.
  public final String getStringValue(long timeout) {
    return getBundleValue(awaitBundle(timeout), String.class);
  }

  @Override
  public final void onBundleReceived(Bundle bundle) {
    // Setting the bundle and the flag under the lock awaitBundle holds means a waiter cannot miss
    // a delivery.
    synchronized (bundleRef) {
      try {
        bundleRef.set(bundle);
        hasBundle = true;
      } finally {
        bundleRef.notify();
      }
      return;
    }
  }

  // Waits up to timeout ms unless the bundle already arrived; returns null if interrupted.
  public final Bundle awaitBundle(long timeout) {
    synchronized (bundleRef) {
      // Checking hasBundle first returns at once if the bundle arrived earlier; a timeout of 0
      // waits without limit.
      if (!hasBundle) {
        try {
          bundleRef.wait(timeout);
        } catch (InterruptedException interruptedException) {
          // Interruption is reported as null, the same result as a missing bundle.
          return null;
        } 
      }
      // Still null after a timeout if nothing was delivered.
      return bundleRef.get();
    } 
  }
}
