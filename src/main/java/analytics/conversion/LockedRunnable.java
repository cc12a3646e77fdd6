/*
 * Runnable that calls CompositeGoogleApiClient.evaluateResults while holding that client's lock,
 * unlocking in finally so an exception from the evaluation cannot leave the lock held.
 */
package analytics.conversion;

public final class LockedRunnable implements Runnable {
   public final CompositeGoogleApiClient client;

   public LockedRunnable(CompositeGoogleApiClient client) {
      this.client = client;
   }

   @Override
   public final void run() {
      CompositeGoogleApiClient.getLock(this.client).lock();

      try {
         CompositeGoogleApiClient.evaluateResults(this.client);
      } finally {
         CompositeGoogleApiClient.getLock(this.client).unlock();
      }

   }
}
