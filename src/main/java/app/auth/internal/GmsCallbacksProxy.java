/*
 * Sending side of GmsCallbacks. Each method packs its arguments into a request parcel, in the
 * order int, binder where present, then parcelable. It sends the parcel with the code that
 * GmsCallbacks.Stub dispatches on (1, 2 or 3). The write order here must stay in step with the
 * reads in Stub.dispatchTransaction, or the receiver will misread the parcel.
 */
package app.auth.internal;

import app.drawable.binder.BinderProxyBase;
import app.drawable.binder.ParcelUtils;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zza;

public final class GmsCallbacksProxy extends BinderProxyBase implements GmsCallbacks {

	public GmsCallbacksProxy(final IBinder binder) {
		super(binder, "com.google.android.gms.common.internal.IGmsCallbacks");
	}
	
	@Override
	public final void onPostInitComplete(final int n, final IBinder binder, final Bundle bundle) throws RemoteException {
		final Parcel data = this.obtainRequestParcel();
		data.writeInt(n);
		data.writeStrongBinder(binder);
		ParcelUtils.writeParcelable(data, bundle);
		this.transactAndCheck(1, data);
	}

	@Override
	public final void onPostInitCompleteWithConnectionInfo(final int n, final IBinder binder, final zza info) throws RemoteException {
		final Parcel data = this.obtainRequestParcel();
		data.writeInt(n);
		data.writeStrongBinder(binder);
		ParcelUtils.writeParcelable(data, info);
		this.transactAndCheck(3, data);
	}

	@Override
	public final void onInitFailed(final int n, final Bundle bundle) throws RemoteException {
		final Parcel data = this.obtainRequestParcel();
		data.writeInt(n);
		ParcelUtils.writeParcelable(data, bundle);
		this.transactAndCheck(2, data);
	}
}
