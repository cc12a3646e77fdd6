/*
 * Client-side binder proxy for a remote sign-in button creator. Each method writes its arguments
 * into a request parcel and sends it with a fixed transaction code. It then reads a strong binder
 * from the reply, wraps it as an ObjectWrapper and recycles the reply.
 */
package app.auth.internal;

import app.drawable.binder.ParcelUtils;
import app.drawable.support.TransactionProxy;
import app.lifecycle.delegate.ObjectWrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.SignInButtonConfig;

public final class SignInButtonCreatorProxy extends TransactionProxy
    implements ISignInButtonCreator {

  public SignInButtonCreatorProxy(IBinder remote) {
    super(remote, "com.google.android.gms.common.internal.ISignInButtonCreator");
  }

  @Override
  @NonNull
  public final ObjectWrapper createSignInButton(
      @NonNull ObjectWrapper context, @NonNull SignInButtonConfig config) throws RemoteException {
    Parcel parcel = newRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, context);
    ParcelUtils.writeParcelable(parcel, config);
    // Codes 2 here and 1 in the size variant tell the two calls apart on the remote side.
    parcel = this.transactAndRead(2, parcel);
    ObjectWrapper wrapper =
        ObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
    // The reply parcel is recycled only after the binder has been read from it, since a recycled
    // parcel must not be read again.
    parcel.recycle();
    return wrapper;
  }

  @Override
  @NonNull
  public final ObjectWrapper createSignInButtonWithSize(
      @NonNull ObjectWrapper context, int width, int height) throws RemoteException {
    Parcel parcel = newRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, context);
    // width is written before height, and both ints must stay in this order.
    parcel.writeInt(width);
    parcel.writeInt(height);
    parcel = transactAndRead(1, parcel);
    ObjectWrapper wrapper =
        ObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return wrapper;
  }
}
