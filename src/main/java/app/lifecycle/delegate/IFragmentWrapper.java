/*
 * Defines a Binder interface for querying and driving a fragment across a process boundary. It
 * pairs a stub that serves the calls with a proxy that makes them. A caller gets an
 * IFragmentWrapper from an IBinder through FragmentWrapperStub.asInterface, which returns either
 * the local object or a FragmentWrapperProxy. Each proxy method packs its arguments into a parcel
 * under a fixed transaction code, and dispatchTransaction on the receiving side switches on that
 * code, calls the matching abstract method and writes the result into the reply. Getters read
 * their value back from the reply, while setters and the two start-activity calls go through
 * transactOneWay and read nothing back. Codes and the order of values written and read must stay
 * identical on both sides.
 */
package app.lifecycle.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import app.drawable.binder.BinderProxyBase;
import app.drawable.binder.BinderStub;
import app.drawable.binder.ParcelUtils;

/**
 * Every method declares RemoteException because an implementation may be a proxy whose call
 * crosses processes. Object-valued results come back as ObjectWrapper or IFragmentWrapper handles,
 * not as concrete objects.
 */
public interface IFragmentWrapper extends IInterface {
    ObjectWrapper getView() throws RemoteException;

    ObjectWrapper getActivity() throws RemoteException;

    IFragmentWrapper getParentFragment() throws RemoteException;

    IFragmentWrapper getTargetFragment() throws RemoteException;

    void setView(ObjectWrapper objectWrapper) throws RemoteException;

    void setContainer(ObjectWrapper objectWrapper) throws RemoteException;

    ObjectWrapper getResources() throws RemoteException;

    Bundle getArguments() throws RemoteException;

    int getId() throws RemoteException;

    boolean getRetainInstance() throws RemoteException;

    String getTag() throws RemoteException;

    int getTargetRequestCode() throws RemoteException;

    boolean getUserVisibleHint() throws RemoteException;

    boolean isAdded() throws RemoteException;

    boolean isDetached() throws RemoteException;

    boolean isHidden() throws RemoteException;

    boolean isInLayout() throws RemoteException;

    boolean isRemoving() throws RemoteException;

    boolean isResumed() throws RemoteException;

    boolean isVisible() throws RemoteException;

    void setHasOptionsMenu(boolean hasMenu) throws RemoteException;

    void setMenuVisibility(boolean menuVisible) throws RemoteException;

    void setRetainInstance(boolean retain) throws RemoteException;

    void setUserVisibleHint(boolean isVisibleToUser) throws RemoteException;

    void startActivity(Intent intent) throws RemoteException;

    void startActivityForResult(Intent intent, int requestCode) throws RemoteException;

    /**
     * This is the receiving side. Subclasses supply the fragment behaviour, and this class turns
     * incoming transaction codes into calls on them. It is abstract because it implements none of
     * the interface methods itself.
     */
    public static abstract class FragmentWrapperStub extends BinderStub implements IFragmentWrapper {
        public FragmentWrapperStub() {
            // asInterface's lookup and the proxy use the same descriptor string, so changing it in
            // one place without the others breaks the pairing.
            super("com.google.android.gms.dynamic.IFragmentWrapper");
        }

        /**
         * A null binder gives null. If the binder answers queryLocalInterface with an object
         * implementing this interface, that object is returned unchanged, so same-process calls
         * stay plain method calls with no parceling.
         */
        public static IFragmentWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IFragmentWrapper");
            if (queryLocalInterface instanceof IFragmentWrapper) {
                return (IFragmentWrapper) queryLocalInterface;
            }
            // A binder without a matching local interface is wrapped, so every call on the result
            // becomes a transaction.
            return new FragmentWrapperProxy(binder);
        }

        @Override
        public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 2:
                    ObjectWrapper view = getView();
                    // The implementation is called first and the no-exception header is written
                    // only after it returns, then the value follows. For example, getId returning
                    // 7 puts the header and then the int 7 in the reply, and
                    // FragmentWrapperProxy.getId reads that back.
                    reply.writeNoException();
                    ParcelUtils.writeStrongInterface(reply, view);
                    break;
                case 3:
                    Bundle arguments = getArguments();
                    reply.writeNoException();
                    // The Bundle goes through ParcelUtils so that its encoding matches
                    // ParcelUtils.readParcelable with Bundle.CREATOR on the proxy side.
                    ParcelUtils.writeReplyParcelable(reply, arguments);
                    break;
                case 4:
                    int id = getId();
                    reply.writeNoException();
                    reply.writeInt(id);
                    break;
                case 5:
                    IFragmentWrapper targetFragment = getTargetFragment();
                    reply.writeNoException();
                    ParcelUtils.writeStrongInterface(reply, targetFragment);
                    break;
                case 6:
                    ObjectWrapper activity = getActivity();
                    reply.writeNoException();
                    ParcelUtils.writeStrongInterface(reply, activity);
                    break;
                case 7:
                    boolean retainInstance = getRetainInstance();
                    reply.writeNoException();
                    ParcelUtils.writeBoolean(reply, retainInstance);
                    break;
                case 8:
                    String tag = getTag();
                    reply.writeNoException();
                    // Uses the plain Parcel string call, matched by readString in the proxy, so a
                    // null tag travels as null.
                    reply.writeString(tag);
                    break;
                case 9:
                    IFragmentWrapper parentFragment = getParentFragment();
                    reply.writeNoException();
                    ParcelUtils.writeStrongInterface(reply, parentFragment);
                    break;
                case 10:
                    int targetRequestCode = getTargetRequestCode();
                    reply.writeNoException();
                    reply.writeInt(targetRequestCode);
                    break;
                case 11:
                    boolean userVisibleHint = getUserVisibleHint();
                    reply.writeNoException();
                    ParcelUtils.writeBoolean(reply, userVisibleHint);
                    break;
                case 12:
                    ObjectWrapper resources = getResources();
                    reply.writeNoException();
                    ParcelUtils.writeStrongInterface(reply, resources);
                    break;
                case 13:
                    boolean isAdded = isAdded();
                    reply.writeNoException();
                    ParcelUtils.writeBoolean(reply, isAdded);
                    break;
                case 14:
                    boolean isDetached = isDetached();
                    reply.writeNoException();
                    ParcelUtils.writeBoolean(reply, isDetached);
                    break;
                case 15:
                    boolean isHidden = isHidden();
                    reply.writeNoException();
                    ParcelUtils.writeBoolean(reply, isHidden);
                    break;
                case 16:
                    boolean isInLayout = isInLayout();
                    reply.writeNoException();
                    ParcelUtils.writeBoolean(reply, isInLayout);
                    break;
                case 17:
                    boolean isRemoving = isRemoving();
                    reply.writeNoException();
                    ParcelUtils.writeBoolean(reply, isRemoving);
                    break;
                case 18:
                    boolean isResumed = isResumed();
                    reply.writeNoException();
                    ParcelUtils.writeBoolean(reply, isResumed);
                    break;
                case 19:
                    boolean isVisible = isVisible();
                    reply.writeNoException();
                    ParcelUtils.writeBoolean(reply, isVisible);
                    break;
                case 20:
                    // The incoming strong binder is converted through
                    // ObjectWrapperStub.asInterface. A null binder therefore reaches setContainer
                    // as null, and a same-process wrapper arrives as the local object.
                    setContainer(ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case 21:
                    // Setters still write the no-exception header, even though the proxy sends
                    // them through transactOneWay and never reads a reply.
                    setHasOptionsMenu(ParcelUtils.readBoolean(data));
                    reply.writeNoException();
                    break;
                case 22:
                    setMenuVisibility(ParcelUtils.readBoolean(data));
                    reply.writeNoException();
                    break;
                case 23:
                    setRetainInstance(ParcelUtils.readBoolean(data));
                    reply.writeNoException();
                    break;
                case 24:
                    setUserVisibleHint(ParcelUtils.readBoolean(data));
                    reply.writeNoException();
                    break;
                case 25:
                    startActivity(ParcelUtils.readParcelable(data, Intent.CREATOR));
                    reply.writeNoException();
                    break;
                case 26:
                    // Java evaluates these arguments left to right, so the Intent is read before
                    // the request code. This is the order the proxy writes them in, and swapping
                    // either side would misread both values.
                    startActivityForResult(ParcelUtils.readParcelable(data, Intent.CREATOR), data.readInt());
                    reply.writeNoException();
                    break;
                case 27:
                    setView(ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                default:
                    // Unknown codes leave the reply untouched and are reported as unhandled.
                    return false;
            }
            return true;
        }

        /**
         * This is the calling side. Each method sends one transaction whose code must equal the
         * case that handles it in dispatchTransaction.
         */
        public static final class FragmentWrapperProxy extends BinderProxyBase implements IFragmentWrapper {
            public FragmentWrapperProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IFragmentWrapper");
            }

            @Override
            public final ObjectWrapper getView() throws RemoteException {
                // Getters write no arguments: the fresh parcel from obtainParcel is sent as is.
                // The reply's payload is read straight away, so transactAndRead must return a
                // parcel already positioned past the header the stub writes.
                Parcel transactForResult = transactAndRead(2, obtainParcel());
                ObjectWrapper asInterface = ObjectWrapper.ObjectWrapperStub.asInterface(transactForResult.readStrongBinder());
                // The reply is recycled only after its value has been extracted, because reading
                // from it afterwards would touch a returned parcel.
                transactForResult.recycle();
                return asInterface;
            }

            @Override
            public final ObjectWrapper getActivity() throws RemoteException {
                Parcel transactForResult = transactAndRead(6, obtainParcel());
                ObjectWrapper asInterface = ObjectWrapper.ObjectWrapperStub.asInterface(transactForResult.readStrongBinder());
                transactForResult.recycle();
                return asInterface;
            }

            @Override
            public final IFragmentWrapper getParentFragment() throws RemoteException {
                Parcel transactForResult = transactAndRead(9, obtainParcel());
                // Parent and target fragments come back through FragmentWrapperStub.asInterface,
                // so each may be a local object, a new proxy or null.
                IFragmentWrapper asInterface = FragmentWrapperStub.asInterface(transactForResult.readStrongBinder());
                transactForResult.recycle();
                return asInterface;
            }

            @Override
            public final IFragmentWrapper getTargetFragment() throws RemoteException {
                Parcel transactForResult = transactAndRead(5, obtainParcel());
                IFragmentWrapper asInterface = FragmentWrapperStub.asInterface(transactForResult.readStrongBinder());
                transactForResult.recycle();
                return asInterface;
            }

            @Override
            public final void setView(ObjectWrapper objectWrapper) throws RemoteException {
                Parcel obtainParcel = obtainParcel();
                ParcelUtils.writeStrongInterface(obtainParcel, objectWrapper);
                // Code 27 matches the setView case even though setContainer, declared below, uses
                // 20. Codes follow the stub's switch, not the order of declaration here.
                transactOneWay(27, obtainParcel);
            }

            @Override
            public final void setContainer(ObjectWrapper objectWrapper) throws RemoteException {
                Parcel obtainParcel = obtainParcel();
                ParcelUtils.writeStrongInterface(obtainParcel, objectWrapper);
                transactOneWay(20, obtainParcel);
            }

            @Override
            public final ObjectWrapper getResources() throws RemoteException {
                Parcel transactForResult = transactAndRead(12, obtainParcel());
                ObjectWrapper asInterface = ObjectWrapper.ObjectWrapperStub.asInterface(transactForResult.readStrongBinder());
                transactForResult.recycle();
                return asInterface;
            }

            @Override
            public final Bundle getArguments() throws RemoteException {
                Parcel transactForResult = transactAndRead(3, obtainParcel());
                // Decoded with Bundle.CREATOR to mirror ParcelUtils.writeReplyParcelable in the
                // stub's case 3.
                Bundle bundle = ParcelUtils.readParcelable(transactForResult, Bundle.CREATOR);
                transactForResult.recycle();
                return bundle;
            }

            @Override
            public final int getId() throws RemoteException {
                Parcel transactForResult = transactAndRead(4, obtainParcel());
                // Read as a raw int because the stub writes the id with reply.writeInt rather than
                // a ParcelUtils helper.
                int readInt = transactForResult.readInt();
                transactForResult.recycle();
                return readInt;
            }

            @Override
            public final boolean getRetainInstance() throws RemoteException {
                Parcel transactForResult = transactAndRead(7, obtainParcel());
                // Booleans use the ParcelUtils read and write pair on both sides, so their
                // encoding is whatever those two helpers agree on.
                boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
                transactForResult.recycle();
                return readBoolean;
            }

            @Override
            public final String getTag() throws RemoteException {
                Parcel transactForResult = transactAndRead(8, obtainParcel());
                String readString = transactForResult.readString();
                transactForResult.recycle();
                return readString;
            }

            @Override
            public final int getTargetRequestCode() throws RemoteException {
                // Code 10 pairs with case 10, which also writes a raw int. Codes 4 and 10 both
                // carry ints, so mixing them up would return the wrong number without failing.
                Parcel transactForResult = transactAndRead(10, obtainParcel());
                int readInt = transactForResult.readInt();
                transactForResult.recycle();
                return readInt;
            }

            @Override
            public final boolean getUserVisibleHint() throws RemoteException {
                Parcel transactForResult = transactAndRead(11, obtainParcel());
                boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
                transactForResult.recycle();
                return readBoolean;
            }

            @Override
            public final boolean isAdded() throws RemoteException {
                Parcel transactForResult = transactAndRead(13, obtainParcel());
                boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
                transactForResult.recycle();
                return readBoolean;
            }

            @Override
            public final boolean isDetached() throws RemoteException {
                Parcel transactForResult = transactAndRead(14, obtainParcel());
                boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
                transactForResult.recycle();
                return readBoolean;
            }

            @Override
            public final boolean isHidden() throws RemoteException {
                Parcel transactForResult = transactAndRead(15, obtainParcel());
                boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
                transactForResult.recycle();
                return readBoolean;
            }

            @Override
            public final boolean isInLayout() throws RemoteException {
                Parcel transactForResult = transactAndRead(16, obtainParcel());
                boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
                transactForResult.recycle();
                return readBoolean;
            }

            @Override
            public final boolean isRemoving() throws RemoteException {
                Parcel transactForResult = transactAndRead(17, obtainParcel());
                boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
                transactForResult.recycle();
                return readBoolean;
            }

            @Override
            public final boolean isResumed() throws RemoteException {
                Parcel transactForResult = transactAndRead(18, obtainParcel());
                boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
                transactForResult.recycle();
                return readBoolean;
            }

            @Override
            public final boolean isVisible() throws RemoteException {
                Parcel transactForResult = transactAndRead(19, obtainParcel());
                boolean readBoolean = ParcelUtils.readBoolean(transactForResult);
                transactForResult.recycle();
                return readBoolean;
            }

            @Override
            public final void setHasOptionsMenu(boolean hasMenu) throws RemoteException {
                Parcel obtainParcel = obtainParcel();
                // The flag is the only payload, and case 21 reads it with ParcelUtils.readBoolean.
                ParcelUtils.writeBoolean(obtainParcel, hasMenu);
                transactOneWay(21, obtainParcel);
            }

            @Override
            public final void setMenuVisibility(boolean menuVisible) throws RemoteException {
                Parcel obtainParcel = obtainParcel();
                ParcelUtils.writeBoolean(obtainParcel, menuVisible);
                transactOneWay(22, obtainParcel);
            }

            @Override
            public final void setRetainInstance(boolean retain) throws RemoteException {
                Parcel obtainParcel = obtainParcel();
                ParcelUtils.writeBoolean(obtainParcel, retain);
                transactOneWay(23, obtainParcel);
            }

            @Override
            public final void setUserVisibleHint(boolean isVisibleToUser) throws RemoteException {
                Parcel obtainParcel = obtainParcel();
                // The same pattern as the three setters above, here under code 24. Nothing comes
                // back, so the caller cannot learn from the return whether the stub applied the
                // value.
                ParcelUtils.writeBoolean(obtainParcel, isVisibleToUser);
                transactOneWay(24, obtainParcel);
            }

            @Override
            public final void startActivity(Intent intent) throws RemoteException {
                Parcel obtainParcel = obtainParcel();
                // The Intent is written through ParcelUtils and read back in case 25 with
                // Intent.CREATOR.
                ParcelUtils.writeParcelable(obtainParcel, intent);
                transactOneWay(25, obtainParcel);
            }

            @Override
            public final void startActivityForResult(Intent intent, int requestCode) throws RemoteException {
                Parcel obtainParcel = obtainParcel();
                ParcelUtils.writeParcelable(obtainParcel, intent);
                // The request code follows the Intent, the order case 26 reads them in. For
                // example, startActivityForResult(intent, 42) delivers 42 as the second argument
                // on the stub side.
                obtainParcel.writeInt(requestCode);
                transactOneWay(26, obtainParcel);
            }
        }
    }
}
