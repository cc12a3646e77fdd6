/*
 * Adapts a platform Fragment to the IFragmentWrapper stub by forwarding each query and setter to
 * the wrapped fragment. Activity, resources and views cross the interface boxed by ObjectWrappers,
 * and views passed in are unwrapped the same way. Related fragments are wrapped on demand through
 * wrap, which maps a null fragment to null rather than to an empty wrapper.
 */
package app.lifecycle.delegate;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
@SuppressLint({"NewApi"})
public final class FragmentWrapper extends IFragmentWrapper.FragmentWrapperStub {
   // Set once by the constructor; every method reads the fragment's current state through it, so
   // the wrapper caches nothing.
   public Fragment mFragment;

   public FragmentWrapper(Fragment fragment) {
      this.mFragment = fragment;
   }

   @KeepForSdk
   public static FragmentWrapper wrap(Fragment fragment) {
      // Returning null for a null fragment lets getTargetFragment and getParentFragment report an
      // absent fragment as null.
      if (fragment != null) {
         return new FragmentWrapper(fragment);
      }
      return null;
   }

   @Override
   public final ObjectWrapper getActivity() {
      // Platform objects cross the interface only as ObjectWrapper values, so callers must unwrap
      // them on their side.
      return ObjectWrappers.wrap(mFragment.getActivity());
   }

   @Override
   public final ObjectWrapper getResources() {
      return ObjectWrappers.wrap(mFragment.getResources());
   }

   @Override
   public final IFragmentWrapper getTargetFragment() {
      // Each call makes a new wrapper, so two calls for the same target give distinct objects.
      return wrap(this.mFragment.getTargetFragment());
   }

   @Override
   public final IFragmentWrapper getParentFragment() {
      return wrap(this.mFragment.getParentFragment());
   }

   @Override
   public final void setView(ObjectWrapper objectWrapper) {
      this.mFragment.unregisterForContextMenu((View) ObjectWrappers.unwrap(objectWrapper));
   }

   @Override
   public final void setContainer(ObjectWrapper objectWrapper) {
      this.mFragment.registerForContextMenu((View) ObjectWrappers.unwrap(objectWrapper));
   }

   @Override
   public final ObjectWrapper getView() {
      return ObjectWrappers.wrap(this.mFragment.getView());
   }

   @Override
   public final Bundle getArguments() {
      // Bundles cross the interface directly, without an ObjectWrapper.
      return this.mFragment.getArguments();
   }

   @Override
   public final int getId() {
      return this.mFragment.getId();
   }

   @Override
   public final boolean getRetainInstance() {
      return this.mFragment.getRetainInstance();
   }

   @Override
   public final String getTag() {
      return this.mFragment.getTag();
   }

   @Override
   public final int getTargetRequestCode() {
      return this.mFragment.getTargetRequestCode();
   }

   @Override
   public final boolean getUserVisibleHint() {
      return this.mFragment.getUserVisibleHint();
   }

   @Override
   public final boolean isAdded() {
      return this.mFragment.isAdded();
   }

   @Override
   public final boolean isDetached() {
      return this.mFragment.isDetached();
   }

   @Override
   public final boolean isHidden() {
      return this.mFragment.isHidden();
   }

   @Override
   public final boolean isInLayout() {
      return this.mFragment.isInLayout();
   }

   @Override
   public final boolean isRemoving() {
      return this.mFragment.isRemoving();
   }

   @Override
   public final boolean isResumed() {
      return this.mFragment.isResumed();
   }

   @Override
   public final boolean isVisible() {
      return this.mFragment.isVisible();
   }

   @Override
   public final void setHasOptionsMenu(boolean hasMenu) {
      this.mFragment.setHasOptionsMenu(hasMenu);
   }

   @Override
   public final void setMenuVisibility(boolean menuVisible) {
      this.mFragment.setMenuVisibility(menuVisible);
   }

   @Override
   public final void setRetainInstance(boolean retain) {
      this.mFragment.setRetainInstance(retain);
   }

   @Override
   public final void setUserVisibleHint(boolean isVisibleToUser) {
      this.mFragment.setUserVisibleHint(isVisibleToUser);
   }

   @Override
   public final void startActivity(Intent intent) {
      this.mFragment.startActivity(intent);
   }

   @Override
   public final void startActivityForResult(Intent intent, int requestCode) {
      // The request code is passed through unchanged, so results arrive in the wrapped fragment's
      // own result callback.
      this.mFragment.startActivityForResult(intent, requestCode);
   }
}
