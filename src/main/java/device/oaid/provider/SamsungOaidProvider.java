/*
 * Fetches a device identifier by binding to a vendor service, waiting for the connected binder,
 * and calling getDeviceId through the AIDL stub. SamsungServiceWaiter hands the binder from the
 * asynchronous onServiceConnected callback to the calling thread through a blocking queue, so
 * getIdentifier blocks for up to five seconds. Android delivers that callback on the main thread,
 * so calling this from the main thread would wait out the timeout.
 */
package device.oaid.provider;

import app.identity.IdSource;
import deviceid.aidl.IDeviceIdService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SamsungOaidProvider
  implements IdSource
{
  @Override
  public String getIdentifier(Context context)
  {
    SamsungServiceWaiter localSamsungServiceWaiter = new SamsungServiceWaiter();
    Intent localIntent = new Intent();
    localIntent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
    boolean bindService = context.bindService(localIntent, localSamsungServiceWaiter, Context.BIND_AUTO_CREATE);
    // A failed bind returns null at once, without waiting or unbinding.
    if (!bindService)
      return null;
    try
    {
      final IDeviceIdService deviceIdService = IDeviceIdService.DeviceIdServiceStub.asInterface(localSamsungServiceWaiter.awaitBinder());
      String str = deviceIdService.getDeviceId();
      return str;
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      // Unbinding in finally releases the connection on every path after a successful bind.
      context.unbindService(localSamsungServiceWaiter);
    }
  }

  public static final class SamsungServiceWaiter
    implements ServiceConnection
  {
    public boolean bound = false;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

    public SamsungServiceWaiter()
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
        // The queue is unbounded, so put does not block; a binder that arrives after the wait
        // timed out just stays queued.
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
