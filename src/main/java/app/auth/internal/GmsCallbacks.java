/*
 * Receiving side of a three-method callback interface. dispatchTransaction maps code 1 to
 * onPostInitComplete, 2 to onInitFailed and 3 to onPostInitCompleteWithConnectionInfo. It reads
 * the arguments in the order GmsCallbacksProxy writes them: an int, then a binder where present,
 * then a parcelable.
 */
package app.auth.internal;

import app.drawable.binder.BinderStub;
import app.drawable.binder.ParcelUtils;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zza;

public interface GmsCallbacks extends IInterface {
	
	void onPostInitComplete(final int n, final IBinder binder, final Bundle bundle) throws RemoteException;
	
	void onInitFailed(final int n, final Bundle bundle) throws RemoteException;
	
	void onPostInitCompleteWithConnectionInfo(final int n, final IBinder binder, final zza info) throws RemoteException;
	
	public abstract class Stub extends BinderStub implements GmsCallbacks {
		
		public Stub() {
			super("com.google.android.gms.common.internal.IGmsCallbacks");
		}
		
		@Override
		public final boolean dispatchTransaction(int code, final Parcel parcel, final Parcel parcel2, final int flags) throws RemoteException {
			switch (code) {
				case 3: {
					this.onPostInitCompleteWithConnectionInfo(parcel.readInt(), parcel.readStrongBinder(), ParcelUtils.createParcelable(parcel, zza.CREATOR));
					break;
				}
				case 2: {
					this.onInitFailed(parcel.readInt(), ParcelUtils.createParcelable(parcel, Bundle.CREATOR));
					break;
				}
				case 1: {
					this.onPostInitComplete(parcel.readInt(), parcel.readStrongBinder(), ParcelUtils.createParcelable(parcel, Bundle.CREATOR));
					break;
				}
				// Unknown codes return false without writing anything to the reply.
				default: {
					return false;
				}
			}
			// Reached only for the three known codes; an empty success reply is written because
			// none of the callbacks returns a value.
			parcel2.writeNoException();
			return true;
		}
	}
}
