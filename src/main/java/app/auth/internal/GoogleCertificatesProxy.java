/*
 * Client proxy for a certificate check. verifyCertificate writes the zzj request and the object
 * handle into a parcel and sends transaction code 5. It then reads one boolean from the reply and
 * recycles the reply before returning that result.
 */
package app.auth.internal;

import app.lifecycle.delegate.ObjectWrapper;
import app.drawable.binder.BinderProxyBase;
import app.drawable.binder.ParcelUtils;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzj;

public final class GoogleCertificatesProxy extends BinderProxyBase implements GoogleCertificatesApi {

	public GoogleCertificatesProxy(final IBinder binder) {
		super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
	}

	@Override
	public final boolean verifyCertificate(final zzj request, final ObjectWrapper objectHandle) throws RemoteException {
		final Parcel data = obtainRequestParcel();
		ParcelUtils.writeParcelable(data, request);
		ParcelUtils.writeStrongInterface(data, objectHandle);
		final Parcel reply = transactForReply(5, data);
		final boolean result = ParcelUtils.readBoolean(reply);
		reply.recycle();
		return result;
	}
}
