/*
 * Hosts a lifecycle delegate that may not exist yet, forwarding each Android lifecycle call to it
 * when present. Calls that build state (create, inflate, create view, start, resume) become
 * LifecycleStep objects: they run at once if mDelegate is set, or are queued in mPendingCallbacks
 * while their bundles merge into mSavedState and initialize is asked again for a delegate.
 * Teardown calls (pause, stop, destroy view, destroy) instead trim queued steps by state
 * threshold. While no delegate exists, onCreateView shows an availability message with an optional
 * resolution button.
 */
package app.lifecycle.delegate;

import com.google.android.gms.dynamic.LifecycleDelegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.context.AvailabilityChecker;
import com.google.android.gms.common.internal.ConnectionErrorMessages;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.LinkedList;

@KeepForSdk
public abstract class DelegateHost<T extends LifecycleDelegate> {

   /**
    * Null until setDelegate stores one; every lifecycle method tests it to choose between
    * forwarding directly and queueing or trimming.
    */
   public T mDelegate;

   /**
    * Created lazily by addCallback on the first step queued while no delegate exists.
    */
   public LinkedList<LifecycleStep> mPendingCallbacks;

   /**
    * Holds the union of every bundle passed to queued steps, so onSaveInstanceState can hand it
    * back if the delegate never arrives.
    */
   public Bundle mSavedState;

   /**
    * The same callback instance is passed to initialize on every queued step.
    */
   public final ObjectCallback<T> mCreationCallback = new PendingFlushStep(this);

   @KeepForSdk
   public DelegateHost() {}

   @KeepForSdk
   public void onLowMemory() {
      T delegate = this.mDelegate;
      if (delegate != null) {
         delegate.onLowMemory();
      }
   }

   @KeepForSdk
   public T getDelegate() {
      return this.mDelegate;
   }

   /**
    * Called from addCallback each time a step is queued, so an implementation may be asked several
    * times before a delegate arrives.
    */
   @KeepForSdk
   public abstract void initialize(ObjectCallback<T> objectCallback);

   // Fills the layout with an availability message and, when a resolution exists, a button that launches it.
   @KeepForSdk
   public static void addUnavailableMessage(FrameLayout frameLayout) {
      AvailabilityChecker checker = AvailabilityChecker.getCheckerInstance();
      Context context = frameLayout.getContext();
      // One status code drives the message, the button label and the resolution intent, so all
      // three describe the same condition.
      int statusCode = checker.getGooglePlayServicesAvailability(context);
      String message = ConnectionErrorMessages.getErrorMessage(context, statusCode);
      String actionText = ConnectionErrorMessages.getErrorDialogButtonMessage(context, statusCode);
      LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
      // Vertical orientation with wrap-content sizing (-2) stacks the text above the optional
      // button.
      linearLayout.setOrientation(1);
      linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
      frameLayout.addView(linearLayout);
      TextView textView = new TextView(frameLayout.getContext());
      textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
      textView.setText(message);
      linearLayout.addView(textView);
      Intent resolutionIntent = checker.getErrorResolutionIntent(context, statusCode, null);
      // Without a resolution intent only the message is shown.
      if (resolutionIntent != null) {
         Button button = new Button(context);
         button.setId(android.R.id.button1);
         button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
         button.setText(actionText);
         linearLayout.addView(button);
         button.setOnClickListener(new ResolutionClickListener(context, resolutionIntent));
      }
   }

   @KeepForSdk
   public void showErrorView(FrameLayout frameLayout) {
      addUnavailableMessage(frameLayout);
   }

   // Static accessors used by the queued lifecycle steps.
   public static Bundle clearSavedState(DelegateHost host, Bundle bundle) {
      host.mSavedState = null;
      return null;
   }

   public static LinkedList<LifecycleStep> pendingCallbacksOf(DelegateHost host) {
      return host.mPendingCallbacks;
   }

   /**
    * Returns the delegate it stored.
    */
   public static LifecycleDelegate setDelegate(DelegateHost host, LifecycleDelegate delegate) {
      host.mDelegate = delegate;
      return delegate;
   }

   public static LifecycleDelegate delegateOf(DelegateHost host) {
      return host.mDelegate;
   }

   // Runs the step now if the delegate exists, otherwise queues it and requests the delegate.
   private final void addCallback(Bundle bundle, LifecycleStep step) {
      T delegate = this.mDelegate;
      if (delegate != null) {
         step.onDelegateReady(delegate);
         return;
      }
      if (this.mPendingCallbacks == null) {
         this.mPendingCallbacks = new LinkedList<>();
      }
      this.mPendingCallbacks.add(step);
      // The first bundle is cloned so later merges don't write into the caller's bundle; later
      // ones merge by putAll, so {a=1} then {a=2, b=3} gives {a=2, b=3}.
      if (bundle != null) {
         Bundle savedState = this.mSavedState;
         if (savedState == null) {
            this.mSavedState = (Bundle) bundle.clone();
         } else {
            savedState.putAll(bundle);
         }
      }
      // Requests a delegate on every queued step, even when one request is already pending.
      initialize(this.mCreationCallback);
   }

   // Drops queued steps from the end while their state is at or above the given one.
   private final void removeCallbacksAtOrAbove(int state) {
      // Only a trailing run is removed: states [1, 2, 5] with state 4 leave [1, 2]. Removal stops at
      // the first lower entry, so [5, 1] with state 4 stays unchanged.
      while (!this.mPendingCallbacks.isEmpty() && this.mPendingCallbacks.getLast().getState() >= state) {
         this.mPendingCallbacks.removeLast();
      }
   }

   @KeepForSdk
   public void onCreate(Bundle bundle) {
      addCallback(bundle, new OnCreateStep(this, bundle));
   }

   @KeepForSdk
   public void onDestroy() {
      T delegate = this.mDelegate;
      if (delegate != null) {
         delegate.onDestroy();
      } else {
         // Each teardown call uses its own threshold: onDestroy 1, onDestroyView 2, onStop 4,
         // onPause 5, so onPause trims only trailing steps whose state is at least 5.
         removeCallbacksAtOrAbove(1);
      }
   }

   @KeepForSdk
   public void onStart() {
      addCallback(null, new OnStartStep(this));
   }

   @KeepForSdk
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
      addCallback(bundle, new OnCreateViewStep(this, frameLayout, layoutInflater, viewGroup, bundle));
      // The queued step holds this same frame, so the error view goes into the frame that is
      // returned either way.
      if (this.mDelegate == null) {
         showErrorView(frameLayout);
      }
      return frameLayout;
   }

   @KeepForSdk
   public void onDestroyView() {
      T delegate = this.mDelegate;
      if (delegate != null) {
         delegate.onDestroyView();
      } else {
         removeCallbacksAtOrAbove(2);
      }
   }

   @KeepForSdk
   public void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
      addCallback(bundle2, new ActivityCreateStep(this, activity, bundle, bundle2));
   }

   @KeepForSdk
   public void onPause() {
      T delegate = this.mDelegate;
      if (delegate != null) {
         delegate.onPause();
      } else {
         removeCallbacksAtOrAbove(5);
      }
   }

   @KeepForSdk
   public void onResume() {
      addCallback(null, new OnResumeStep(this));
   }

   @KeepForSdk
   public void onSaveInstanceState(Bundle bundle) {
      T delegate = this.mDelegate;
      if (delegate != null) {
         delegate.onSaveInstanceState(bundle);
         return;
      }
      // Without a delegate, the merged pending state is written out so it survives until a
      // delegate can restore it.
      Bundle savedState = this.mSavedState;
      if (savedState != null) {
         bundle.putAll(savedState);
      }
   }

   @KeepForSdk
   public void onStop() {
      T delegate = this.mDelegate;
      if (delegate != null) {
         delegate.onStop();
      } else {
         removeCallbacksAtOrAbove(4);
      }
   }

   public interface LifecycleStep {
      void onDelegateReady(LifecycleDelegate delegate);

      int getState();
   }
}
