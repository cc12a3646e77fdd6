/*
 * Binder interface to a remote device-id service, with three calls that each return one string;
 * two of them send a package name. The stub runs on the serving side: onTransact checks each
 * parcel's interface token, calls the matching abstract method and writes the result back. The
 * proxy runs on the calling side and packs each call into a parcel sent through transact. Both
 * sides must use the same transaction codes and the same order of parcel fields.
 */
package deviceid.aidl;

/**
 * 设备标识服务Binder接口定义
 */
public interface IDeviceIdService extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class DeviceIdServiceStub extends android.os.Binder implements IDeviceIdService
{
public static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
/** Construct the stub at attach it to the interface. */
public DeviceIdServiceStub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.samsung.android.deviceidservice.IDeviceIdService interface,
 * generating a proxy if needed.
 */
public static IDeviceIdService asInterface(android.os.IBinder obj)
{
// A null binder yields null instead of a proxy.
if ((obj==null)) {
return null;
}
// A binder in the same process returns its own object, so calls skip parceling.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof IDeviceIdService))) {
return ((IDeviceIdService)iin);
}
return new IDeviceIdService.DeviceIdServiceStub.DeviceIdServiceProxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch (code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_getDeviceId:
{
// enforceInterface rejects a parcel whose token differs from DESCRIPTOR.
data.enforceInterface(DESCRIPTOR);
String _result = this.getDeviceId();
// The no-exception header comes before the result, matching the proxy's readException then
// readString.
reply.writeNoException();
reply.writeString(_result);
return true;
}
case TRANSACTION_getOaid:
{
data.enforceInterface(DESCRIPTOR);
String _arg0;
_arg0 = data.readString();
String _result = this.getOaid(_arg0);
reply.writeNoException();
reply.writeString(_result);
return true;
}
case TRANSACTION_getDeviceIdForPackage:
{
data.enforceInterface(DESCRIPTOR);
String _arg0;
_arg0 = data.readString();
String _result = this.getDeviceIdForPackage(_arg0);
reply.writeNoException();
reply.writeString(_result);
return true;
}
}
// Unknown codes fall through to Binder's default handling.
return super.onTransact(code, data, reply, flags);
}
public static class DeviceIdServiceProxy implements IDeviceIdService
{
public android.os.IBinder mRemote;
public DeviceIdServiceProxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public String getDeviceId() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
String _result;
try {
// This token is what the stub's enforceInterface checks.
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(DeviceIdServiceStub.TRANSACTION_getDeviceId, _data, _reply, 0);
// If the remote side wrote an exception, readException rethrows it here instead of returning a
// string.
_reply.readException();
_result = _reply.readString();
}
finally {
// Both parcels are recycled in finally, even when transact or readException throws.
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public String getOaid(String packageName) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
String _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
// The package name is the only argument; the stub reads it back with a single readString.
_data.writeString(packageName);
mRemote.transact(DeviceIdServiceStub.TRANSACTION_getOaid, _data, _reply, 0);
_reply.readException();
_result = _reply.readString();
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public String getDeviceIdForPackage(String packageName) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
String _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(packageName);
mRemote.transact(DeviceIdServiceStub.TRANSACTION_getDeviceIdForPackage, _data, _reply, 0);
_reply.readException();
_result = _reply.readString();
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
}
/**
 * FIRST_CALL_TRANSACTION is 1, so the codes are 1 for getDeviceId, 2 for getOaid and 3 for
 * getDeviceIdForPackage.
 */
public static final int TRANSACTION_getDeviceId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
public static final int TRANSACTION_getOaid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
public static final int TRANSACTION_getDeviceIdForPackage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
}
public String getDeviceId() throws android.os.RemoteException;
public String getOaid(String packageName) throws android.os.RemoteException;
public String getDeviceIdForPackage(String packageName) throws android.os.RemoteException;
}
