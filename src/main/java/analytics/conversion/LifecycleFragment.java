/*
 * Headless support fragment attached to a FragmentActivity that fans its lifecycle events out to
 * LifecycleCallbacks registered by tag. forActivity finds or creates the fragment for an activity
 * and caches it weakly. addCallback registers a callback and, once the fragment is created, posts
 * a LifecycleDispatchTask to the main looper to replay past stages. Each lifecycle override sets
 * state before forwarding the event to every callback, and onSaveInstanceState gives each callback
 * its own bundle under its tag, which onCreate hands back later.
 */
package analytics.conversion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import phenotype.flags.MainThreadHandler;

public final class LifecycleFragment extends Fragment implements LifecycleHost {
    /**
     * Static cache shared by all activities; weak keys and weak values keep neither the activity
     * nor the fragment alive.
     */
    public static WeakHashMap<FragmentActivity, WeakReference<LifecycleFragment>> fragmentsByActivity = new WeakHashMap<>();
    public Map<String, LifecycleCallback> callbacks = new ArrayMap<>();
    // 0 = not created, 1 = created, 2 = started, 3 = resumed, 4 = stopped, 5 = destroyed
    public int state = 0;
    /**
     * Kept from onCreate so callbacks added later can still get their sub-bundle during replay.
     */
    public Bundle savedBundle;

    public static Bundle getSavedBundle(LifecycleFragment lifecycleFragment) {
        return lifecycleFragment.savedBundle;
    }

    public static int getState(LifecycleFragment lifecycleFragment) {
        return lifecycleFragment.state;
    }

    @Override
    public final void addCallback(String str, @NonNull LifecycleCallback lifecycleCallback) {
        // A tag may be registered once; a second addCallback with the same tag throws
        // IllegalArgumentException.
        if (!this.callbacks.containsKey(str)) {
            this.callbacks.put(str, lifecycleCallback);
            // At state 0 no replay is needed, because the onCreate loop will reach the new
            // callback; otherwise the replay is posted and runs after addCallback returns.
            if (this.state > 0) {
                new MainThreadHandler(Looper.getMainLooper()).post(new LifecycleDispatchTask(this, lifecycleCallback, str));
                return;
            }
            return;
        }
        // Capacity is the tag's length plus the 59 characters of fixed text; String.valueOf makes
        // a null tag count as "null".
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(str).length() + 59);
        stringBuilder.append("LifecycleCallback with tag ");
        stringBuilder.append(str);
        stringBuilder.append(" already added to this fragment.");
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    @Override
    public final <T extends LifecycleCallback> T getCallback(String str, Class<T> cls) {
        // Returns null for an unknown tag; cls.cast throws ClassCastException when the stored
        // callback has another type.
        return cls.cast(this.callbacks.get(str));
    }

    @Override
    public final boolean isCreated() {
        // True for every state from 1 up, including stopped and destroyed.
        return this.state > 0;
    }

    @Override
    public final boolean isStarted() {
        // Also true after stop or destroy, since states 4 and 5 pass the check.
        return this.state >= 2;
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        super.dump(prefix, fileDescriptor, printWriter, args);
        for (LifecycleCallback callback : this.callbacks.values()) {
            callback.dump(prefix, fileDescriptor, printWriter, args);
        }
    }

    @Override
    public final Activity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        for (LifecycleCallback callback : this.callbacks.values()) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // State is set before the callbacks run, so a callback querying isCreated during onCreate
        // sees true.
        this.state = 1;
        this.savedBundle = bundle;
        for (Map.Entry<String, LifecycleCallback> entry : this.callbacks.entrySet()) {
            // Each callback gets the sub-bundle stored under its own tag, or null on a first
            // creation with no saved bundle.
            entry.getValue().onCreate(bundle != null ? bundle.getBundle(entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.state = 5;
        for (LifecycleCallback callback : this.callbacks.values()) {
            callback.onDestroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.state = 3;
        for (LifecycleCallback callback : this.callbacks.values()) {
            callback.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Each callback writes into a fresh bundle that is stored under its tag, which is what
        // onCreate and the replay read back.
        if (bundle != null) {
            for (Map.Entry<String, LifecycleCallback> entry : this.callbacks.entrySet()) {
                Bundle callbackState = new Bundle();
                entry.getValue().onSaveInstanceState(callbackState);
                bundle.putBundle(entry.getKey(), callbackState);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.state = 2;
        for (LifecycleCallback callback : this.callbacks.values()) {
            callback.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.state = 4;
        for (LifecycleCallback callback : this.callbacks.values()) {
            callback.onStop();
        }
    }

    public static LifecycleFragment forActivity(FragmentActivity fragmentActivity) {
        LifecycleFragment lifecycleFragment;
        // The cache is tried first; a cleared weak reference falls through to the fragment
        // manager.
        WeakReference<LifecycleFragment> weakReference = fragmentsByActivity.get(fragmentActivity);
        if (weakReference != null) {
            lifecycleFragment = weakReference.get();
            if (lifecycleFragment != null) {
                return lifecycleFragment;
            }
        }
        try {
            // Another fragment type under this tag is turned into an IllegalStateException.
            lifecycleFragment = (LifecycleFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag("SupportLifecycleFragmentImpl");
        } catch (ClassCastException e) {
            throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl", e);
        }
        // A fragment that is being removed is replaced. The new fragment is returned at once, so
        // its state stays 0 until the committed transaction runs and calls onCreate.
        if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
            LifecycleFragment newFragment = new LifecycleFragment();
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(newFragment, "SupportLifecycleFragmentImpl").commitAllowingStateLoss();
            lifecycleFragment = newFragment;
        }
        // The cache is refreshed whether the fragment was found in the manager or newly added.
        fragmentsByActivity.put(fragmentActivity, new WeakReference<>(lifecycleFragment));
        return lifecycleFragment;
    }
}
