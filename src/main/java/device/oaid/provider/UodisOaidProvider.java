/*
 * Obtains the open device identifier by binding to a service in another package through an action
 * intent, waiting for its binder via UodisServiceWaiter, and calling it through UodisServiceProxy,
 * a Binder proxy that writes and reads parcels directly. getIdentifier blocks up to five seconds
 * on the binder hand-off, turns every failure into null, and unbinds in finally after a successful
 * bind. getIdentifier uses only getId; it does not call isSupported.
 */
package device.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.identity.IdSource;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UodisOaidProvider
  implements IdSource
{
  /**
   * These transaction codes and the interface token written before each call must match the remote
   * service's interface definition.
   */
  public static final int TRANSACTION_GET_ID = 1;
  public static final int TRANSACTION_IS_SUPPORTED = 2;
  public static final String serviceDescriptor = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

  @Override
  public String getIdentifier(Context paramContext)
  {
    UodisServiceWaiter localServiceWaiter = new UodisServiceWaiter();
    Intent localIntent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
    localIntent.setPackage("com.huawei.hwid");
    boolean bindService = paramContext.bindService(localIntent, localServiceWaiter, Context.BIND_AUTO_CREATE);
    if (!bindService)
      return null;
    try
    {
      // If no binder arrives within five seconds, remote is null, so getId throws a
      // NullPointerException, which the catch turns into null.
      UodisServiceProxy deviceIdServiceProxy = new UodisServiceProxy(localServiceWaiter.awaitBinder());
      String deviceId = deviceIdServiceProxy.getId();
      return deviceId;
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      // Unbinding in finally releases the connection on every path after a successful bind.
      paramContext.unbindService(localServiceWaiter);
    }
  }

  public static final class UodisServiceProxy
    implements IInterface
  {
    public IBinder remote;

    public UodisServiceProxy(IBinder binder)
    {
      remote = binder;
    }

    @Override
    public IBinder asBinder()
    {
      return remote;
    }

    public String getId()
    throws RemoteException
    {
      // Both parcels come from the pool and are recycled in finally even when transact or
      // readException throws.
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken(serviceDescriptor);
        remote.transact(TRANSACTION_GET_ID, data, reply, 0);
        // readException rethrows any exception the remote side wrote into the reply, before the
        // string is read.
        reply.readException();
        return reply.readString();
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }

    }

    public boolean isSupported()
    throws RemoteException
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      int supported = 0;
      try
      {
        data.writeInterfaceToken(serviceDescriptor);
        remote.transact(TRANSACTION_IS_SUPPORTED, data, reply, 0);
        reply.readException();
        // Any nonzero int means supported: 1 gives true, 0 gives false.
        supported = reply.readInt();
        return supported != 0;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
  }

  public static final class UodisServiceWaiter
    implements ServiceConnection
  {
    public boolean bound = false;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

    public UodisServiceWaiter()
    {
    }

    // Single use: waits up to 5 seconds for the connected binder
    public IBinder awaitBinder()
    throws InterruptedException
    {
      // The bound flag makes each waiter single use; a second call throws instead of waiting
      // again.
      if (bound)
        throw new IllegalStateException();
      bound = true;
      return binderQueue.poll(5L, TimeUnit.SECONDS);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
      try
      {
        // The queue is unbounded, so put does not block; a late binder just stays queued after a
        // timed-out wait.
        binderQueue.put(service);
      }
      catch (InterruptedException e)
      {
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
    }
  }
}
