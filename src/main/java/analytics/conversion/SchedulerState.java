/*
 * Headless fragment that keeps a map of LifecycleCallback objects by tag and forwards each of its
 * own lifecycle events to all of them. getOrCreateFragment gives each activity one instance: it
 * checks a weak cache first, then the fragment manager tag, and adds a new fragment only when
 * neither yields one. The state field records the last lifecycle step, and isCreated and isStarted
 * read it. Saved state is split into one sub-bundle per callback tag, and onCreate hands each part
 * back to the callback with the same tag.
 */
package analytics.conversion;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import phenotype.flags.MainThreadHandler;

public final class SchedulerState extends Fragment implements LifecycleHost {
    /**
     * Both the activity keys and the fragment values are weak, so this cache keeps neither alive;
     * a cleared reference sends the lookup on to the fragment manager.
     */
    public static WeakHashMap<Activity, WeakReference<SchedulerState>> fragmentsByActivity = new WeakHashMap<>();
    public Bundle savedBundle;
    public Map<String, LifecycleCallback> lifecycleCallbacks = new ArrayMap<>();
    /**
     * Set to 1 in onCreate, 2 in onStart, 3 in onResume, 4 in onStop and 5 in onDestroy; 0 means
     * onCreate has not run yet.
     */
    public int state = 0;

    public static int getState(SchedulerState fragment) {
        return fragment.state;
    }

    public static SchedulerState getOrCreateFragment(Activity activity) {
        WeakReference<SchedulerState> ref = fragmentsByActivity.get(activity);
        if (ref != null) {
            SchedulerState fragment = ref.get();
            if (fragment != null) {
                return fragment;
            }
        }
        SchedulerState fragment;
        try {
            // A fragment under this tag that is of another class is reported as an
            // IllegalStateException rather than a raw cast failure.
            fragment = (SchedulerState) activity.getFragmentManager().findFragmentByTag("LifecycleFragmentImpl");
        } catch (ClassCastException e) {
            throw new IllegalStateException("Fragment with tag LifecycleFragmentImpl is not a LifecycleFragmentImpl", e);
        }
        // A fragment that is being removed cannot be reused, so it is replaced just as if none
        // were found.
        if (fragment == null || fragment.isRemoving()) {
            SchedulerState newFragment = new SchedulerState();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. Because the commit is not run at once, the cache entry below is what
            // makes a second call return this same instance.
            activity.getFragmentManager().beginTransaction().add(newFragment, "LifecycleFragmentImpl").commitAllowingStateLoss();
            fragment = newFragment;
        }
        fragmentsByActivity.put(activity, new WeakReference<>(fragment));
        return fragment;
    }

    public static Bundle getSavedBundle(SchedulerState fragment) {
        return fragment.savedBundle;
    }

    @Override
    public final <T extends LifecycleCallback> T getCallback(String str, Class<T> cls) {
        // A missing tag gives null, since casting null succeeds. A callback of another class
        // throws ClassCastException.
        return cls.cast(this.lifecycleCallbacks.get(str));
    }

    @Override
    public final Activity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public final boolean isCreated() {
        return this.state > 0;
    }

    @Override
    public final boolean isStarted() {
        return this.state >= 2;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Iterator<LifecycleCallback> it = this.lifecycleCallbacks.values().iterator();
        while (it.hasNext()) {
            it.next().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.state = 1;
        this.savedBundle = bundle;
        for (Map.Entry<String, LifecycleCallback> entry : this.lifecycleCallbacks.entrySet()) {
            // Each callback gets the sub-bundle stored under its own tag by onSaveInstanceState.
            // With no saved state, every callback gets null.
            entry.getValue().onCreate(bundle != null ? bundle.getBundle(entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.state = 5;
        Iterator<LifecycleCallback> it = this.lifecycleCallbacks.values().iterator();
        while (it.hasNext()) {
            it.next().onDestroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.state = 3;
        Iterator<LifecycleCallback> it = this.lifecycleCallbacks.values().iterator();
        while (it.hasNext()) {
            it.next().onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle == null) {
            return;
        }
        // Each callback writes into its own fresh Bundle, stored under its tag, so two callbacks
        // cannot overwrite each other's keys.
        for (Map.Entry<String, LifecycleCallback> entry : this.lifecycleCallbacks.entrySet()) {
            Bundle callbackState = new Bundle();
            entry.getValue().onSaveInstanceState(callbackState);
            bundle.putBundle(entry.getKey(), callbackState);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.state = 2;
        Iterator<LifecycleCallback> it = this.lifecycleCallbacks.values().iterator();
        while (it.hasNext()) {
            it.next().onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.state = 4;
        Iterator<LifecycleCallback> it = this.lifecycleCallbacks.values().iterator();
        while (it.hasNext()) {
            it.next().onStop();
        }
    }

    @Override
    public final void addCallback(String str, @NonNull LifecycleCallback lifecycleCallback) {
        // Tags must be unique, so callers check with getCallback first. StopListener.getOrCreate
        // does this.
        if (this.lifecycleCallbacks.containsKey(str)) {
            throw new IllegalArgumentException("LifecycleCallback with tag " + str + " already added to this fragment.");
        }
        this.lifecycleCallbacks.put(str, lifecycleCallback);
        // A callback added after onCreate has missed the earlier events. It is given, with this
        // fragment and its tag, to a LifecycleDispatchTaskCopy posted on the main looper, so that
        // work runs later on the main thread and not inside this call.
        if (this.state > 0) {
            new MainThreadHandler(Looper.getMainLooper()).post(new LifecycleDispatchTaskCopy(this, lifecycleCallback, str));
        }
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        super.dump(prefix, fileDescriptor, printWriter, args);
        Iterator<LifecycleCallback> it = this.lifecycleCallbacks.values().iterator();
        while (it.hasNext()) {
            it.next().dump(prefix, fileDescriptor, printWriter, args);
        }
    }
}
