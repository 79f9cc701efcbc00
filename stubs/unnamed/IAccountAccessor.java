/*
 * Stand-in for Play services' account accessor binder interface: getAccount, served by Stub (code
 * 1) and called through asInterface, locally or over a binder of another process.
 */
package unnamed;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    abstract class Stub extends Binder implements IAccountAccessor {
        private static final String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountAccessor";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountAccessor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAccountAccessor ? (IAccountAccessor) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Account account = getAccount();
            reply.writeNoException();
            reply.writeTypedObject(account, 0);
            return true;
        }

        private static class Proxy implements IAccountAccessor {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public Account getAccount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readTypedObject(Account.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
