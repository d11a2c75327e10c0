/*
 * Client side of a Binder interface for reading an advertising identifier and setting a
 * tracking-limited flag. asInterface returns the same-process implementation when there is one,
 * and otherwise a Proxy2. Proxy2 packs each call into a Parcel that starts with the interface
 * descriptor and sends it with a fixed transaction code. If transact reports failure and a static
 * default implementation is set, the call is handed to that implementation instead.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean setTrackingLimited(boolean limited) throws RemoteException;

    abstract class Stub extends Binder implements AdvertisingIdService {

        public static class Proxy2 implements AdvertisingIdService{

            /**
             * Fallback that both proxy methods use when transact returns false; because it is
             * static, every proxy shares it.
             */
            public static AdvertisingIdService sDefaultImpl;

            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id = "";
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Transaction code 1 selects getId. A false result with no default
                    // implementation still falls through to reading the reply.
                    boolean result = mRemote.transact(1,data,reply,0);
                    if (!result) {
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().getId();
                        }
                    }
                    // Rethrows any exception the remote side wrote, before the id string is read.
                    reply.readException();
                    id = reply.readString();
                }finally {
                    // Both parcels go back to the pool on every path, including the early return
                    // through the default implementation.
                    reply.recycle();
                    data.recycle();
                }
                return id;
            }

            @Override
            public boolean setTrackingLimited(boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean track = true;
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Booleans travel as ints, with true as 1 and false as 0. The reply is decoded
                    // the same way, and any non-zero value means true.
                    data.writeInt(flag?1:0);
                    boolean result = mRemote.transact(2,data,reply,0);
                    if (!result) {
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().setTrackingLimited(flag);
                        }
                    }
                    reply.readException();
                    track = reply.readInt()==0?false:true;
                }finally {
                    reply.recycle();
                    data.recycle();
                }
                return track;
            }
        }


        public static AdvertisingIdService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static AdvertisingIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface contains = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // A matching local interface means the service lives in this process, so it is used
            // directly without marshalling.
            if (contains == null || !(contains instanceof AdvertisingIdService)) {
                return new Proxy2(binder);
            }
            return (AdvertisingIdService) contains;
        }
    }
}
