/*
 * Declares a remote binder interface that creates a sign-in button in a wrapped context, from a
 * SignInButtonConfig or from two ints.
 */
package app.auth.internal;

import app.lifecycle.delegate.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.SignInButtonConfig;

public interface ISignInButtonCreator extends IInterface {
    ObjectWrapper createSignInButton(ObjectWrapper context, SignInButtonConfig signInButtonConfig) throws RemoteException;

    ObjectWrapper createSignInButtonWithSize(ObjectWrapper context, int width, int height) throws RemoteException;
}
