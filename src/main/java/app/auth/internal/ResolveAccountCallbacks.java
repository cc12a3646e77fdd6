/*
 * Binder interface with one callback that carries a ResolveAccountResponse. The Stub answers code
 * 2 by reading the typed response and calling onAccountResolved. Proxy2 sends the same code with
 * the response written as a typed object, and asInterface picks the local object for an in-process
 * binder or a Proxy2 otherwise.
 */
package app.auth.internal;

import app.drawable.support.ServiceStub;
import app.drawable.support.TransactionProxy;
import app.drawable.binder.ParcelUtils;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.ResolveAccountResponse;

public interface ResolveAccountCallbacks extends IInterface {

	void onAccountResolved(final ResolveAccountResponse resolveAccountResponse) throws RemoteException;

	public abstract class Stub extends ServiceStub implements ResolveAccountCallbacks {

		public Stub() {
			super("com.google.android.gms.common.internal.IResolveAccountCallbacks");
		}

		public static ResolveAccountCallbacks asInterface(final IBinder binder) {
			// A null binder yields null rather than a proxy, so callers must check the result.
			if (binder == null) {
				return null;
			}
			final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IResolveAccountCallbacks");
			if (queryLocalInterface instanceof ResolveAccountCallbacks) {
				return (ResolveAccountCallbacks)queryLocalInterface;
			}
			return new Proxy2(binder);
		}

		@Override
		public boolean onCustomTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
			// Any code other than 2 is reported as unhandled by returning false.
			if (code != 2) {
				return false;
			}
			this.onAccountResolved(ParcelUtils.readTypedObject(data, ResolveAccountResponse.CREATOR));
			// The reply carries only the no-exception marker, since the callback returns nothing.
			reply.writeNoException();
			return true;
		}

		public static class Proxy2 extends TransactionProxy implements ResolveAccountCallbacks {

			public Proxy2(final IBinder binder) {
				super(binder, "com.google.android.gms.common.internal.IResolveAccountCallbacks");
			}

			@Override
			public void onAccountResolved(final ResolveAccountResponse resolveAccountResponse) throws RemoteException {
				final Parcel data = this.newRequestParcel();
				ParcelUtils.writeTypedObject(data, resolveAccountResponse);
				this.transactVoid(2, data);
			}
		}
	}
}
