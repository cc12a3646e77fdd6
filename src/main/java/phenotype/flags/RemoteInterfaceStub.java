/*
 * Base Binder stub that answers for one interface descriptor. onTransact passes codes above the
 * user range to Binder and checks the descriptor on the rest. Any call still unhandled goes to
 * dispatchTransaction, which returns false here and which subclasses can override.
 */
package phenotype.flags;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface {
   public static RemoteInterface defaultImpl;

   public RemoteInterfaceStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled;
      // Codes above the last user call code go to Binder; others must carry this interface's descriptor.
      if (code > 16777215) {
         handled = super.onTransact(code, data, reply, flags);
      } else {
         // enforceInterface throws SecurityException when the parcel's descriptor differs, so
         // dispatchTransaction only sees user-range calls that carry this descriptor.
         data.enforceInterface(this.getInterfaceDescriptor());
         handled = false;
      }

      if (handled) {
         return true;
      } else {
         return this.dispatchTransaction(code, data, reply, flags);
      }
   }

   public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      return false;
   }

   @Override
   public IBinder asBinder() {
      return this;
   }
}
