/*
 * Queue that holds runnables until the activity's next onStop and then runs them.
 * StopRunnableQueue holds only a weak reference to a StopListener, a LifecycleCallback registered
 * on the activity's lifecycle fragment under one fixed tag. post adds to that listener's list, and
 * onStop swaps the list out under the listener's lock and runs the old one.
 */
package analytics.conversion;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StopRunnableQueue extends ActivityHandler {
    /**
     * Weak, so this queue does not keep the listener alive; post fails once the listener has been
     * collected.
     */
    public final WeakReference<StopListener> listenerRef;

    public StopRunnableQueue(Activity activity) {
        this(StopListener.getForActivity(activity));
    }

    @Override
    public final ActivityHandler post(Runnable runnable) {
        StopListener listener = this.listenerRef.get();
        if (listener == null) {
            throw new IllegalStateException("The target activity has already been GC'd");
        }
        StopListener.addRunnable(listener, runnable);
        return this;
    }

    @VisibleForTesting(otherwise = 2)
    public StopRunnableQueue(StopListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @VisibleForTesting(otherwise = 2)
    public static class StopListener extends LifecycleCallback {
        public List<Runnable> pendingRunnables;

        public StopListener(LifecycleFragment lifecycleFragment) {
            super(lifecycleFragment);
            this.pendingRunnables = new ArrayList<>();
            // Registering twice under this tag would throw, so new instances are created only
            // through getOrCreate.
            lifecycleFragment.addCallback("LifecycleObserverOnStop", this);
        }

        public static void addRunnable(StopListener stopListener, Runnable runnable) {
            stopListener.enqueue(runnable);
        }

        public static StopListener getOrCreate(Activity activity) {
            // Locking on the activity stops two threads from both missing the lookup and both
            // registering a listener, which would throw on the duplicate tag.
            synchronized (activity) {
                LifecycleFragment activityFragment = LifecycleCallback.getFragment(activity);
                StopListener stopListener = activityFragment.getCallbackOrNull("LifecycleObserverOnStop", StopListener.class);
                if (stopListener != null) {
                    return stopListener;
                }
                return new StopListener(activityFragment);
            }
        }

        /**
         * Uses the same lock as the list swap in onStop, so a runnable added during a stop goes
         * either into the batch being run or into the next one.
         */
        private final synchronized void enqueue(Runnable runnable) {
            this.pendingRunnables.add(runnable);
        }

        public static StopListener getForActivity(Activity activity) {
            return getOrCreate(activity);
        }

        // Runs and clears the queued runnables when the host stops.
        @Override
        @MainThread
        public void onStop() {
            List<Runnable> list;
            // The list is swapped while the lock is held, but the runnables run after it is
            // released. A runnable that posts again therefore adds to the new list and runs at the
            // following stop.
            synchronized (this) {
                list = this.pendingRunnables;
                this.pendingRunnables = new ArrayList<>();
            }
            Iterator<Runnable> it = list.iterator();
            while (it.hasNext()) {
                it.next().run();
            }
        }
    }
}
