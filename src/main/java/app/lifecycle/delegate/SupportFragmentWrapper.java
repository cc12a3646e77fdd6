/*
 * Adapts an androidx Fragment to IFragmentWrapper by reading or changing the wrapped fragment on
 * each call. Object results are boxed with ObjectWrappers.wrap, related fragments come back as new
 * SupportFragmentWrapper instances, and incoming ObjectWrapper arguments are unwrapped and cast to
 * View. Plain values such as ids, tags, flags and the arguments Bundle pass straight through.
 */
package app.lifecycle.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Exposes a {@link Fragment} through the fragment wrapper interface, forwarding every call to it.
 */
@KeepForSdk
public final class SupportFragmentWrapper extends IFragmentWrapper.FragmentWrapperStub {

    /**
     * Mutable and never null-checked by the methods below, so it must hold a fragment before any
     * of them runs.
     */
    public Fragment fragment;

    public SupportFragmentWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    @KeepForSdk
    public static SupportFragmentWrapper wrap(Fragment fragment) {
        // Null maps to null, so getTargetFragment and getParentFragment return null when the
        // fragment has no target or parent.
        if (fragment != null) {
            return new SupportFragmentWrapper(fragment);
        } else {
            return null;
        }
    }

    @Override
    public final ObjectWrapper getView() {
        return ObjectWrappers.wrap(fragment.getView());
    }

    @Override
    public final ObjectWrapper getActivity() {
        return ObjectWrappers.wrap(fragment.getActivity());
    }

    @Override
    public final IFragmentWrapper getTargetFragment() {
        return wrap(fragment.getTargetFragment());
    }

    @Override
    public final IFragmentWrapper getParentFragment() {
        return wrap(fragment.getParentFragment());
    }

    @Override
    public final void setView(ObjectWrapper view) {
        // Unregisters the unwrapped View from the fragment's context menu; the argument must wrap
        // a View, or the cast fails.
        fragment.unregisterForContextMenu((View) ObjectWrappers.unwrap(view));
    }

    @Override
    public final void setContainer(ObjectWrapper container) {
        // Registers the unwrapped View for the fragment's context menu, the counterpart of
        // setView; the argument must wrap a View.
        fragment.registerForContextMenu((View) ObjectWrappers.unwrap(container));
    }

    @Override
    public final ObjectWrapper getResources() {
        return ObjectWrappers.wrap(fragment.getResources());
    }

    @Override
    public final Bundle getArguments() {
        return fragment.getArguments();
    }

    @Override
    public final int getId() {
        return fragment.getId();
    }

    @Override
    public final boolean getRetainInstance() {
        return fragment.getRetainInstance();
    }

    @Override
    public final String getTag() {
        return fragment.getTag();
    }

    @Override
    public final int getTargetRequestCode() {
        return fragment.getTargetRequestCode();
    }

    @Override
    public final boolean getUserVisibleHint() {
        return fragment.getUserVisibleHint();
    }

    @Override
    public final boolean isAdded() {
        return fragment.isAdded();
    }

    @Override
    public final boolean isDetached() {
        return fragment.isDetached();
    }

    @Override
    public final boolean isHidden() {
        return fragment.isHidden();
    }

    @Override
    public final boolean isInLayout() {
        return fragment.isInLayout();
    }

    @Override
    public final boolean isRemoving() {
        return fragment.isRemoving();
    }

    @Override
    public final boolean isResumed() {
        return fragment.isResumed();
    }

    @Override
    public final boolean isVisible() {
        return fragment.isVisible();
    }

    @Override
    public final void setHasOptionsMenu(boolean hasMenu) {
        fragment.setHasOptionsMenu(hasMenu);
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        fragment.setMenuVisibility(menuVisible);
    }

    @Override
    public final void setRetainInstance(boolean retain) {
        fragment.setRetainInstance(retain);
    }

    @Override
    public final void setUserVisibleHint(boolean visibleHint) {
        fragment.setUserVisibleHint(visibleHint);
    }

    @Override
    public final void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
