/*
 * Binder stub for an account accessor whose getAccount never yields an account: the instance
 * method returns null or throws, and the static helper calls a remote accessor with the caller
 * identity cleared.
 */
package unnamed;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

public class AccountAccessor extends IAccountAccessor.Stub {
    int lastCallingUid;

    /**
     * Returns null for a null accessor or a RemoteException; restoreCallingIdentity runs in
     * finally, so the identity comes back on every path.
     */
    public static Account getAccount(IAccountAccessor accessor) {
        if (accessor == null) {
            return null;
        }
        long callingIdentity = Binder.clearCallingIdentity();
        try {
            return accessor.getAccount();
        } catch (RemoteException e) {
            Log.w("AccountAccessor", "Remote account accessor probably died");
            return null;
        } finally {
            Binder.restoreCallingIdentity(callingIdentity);
        }
    }

    @Override
    public Account getAccount() {
        // A uid equal to the cached lastCallingUid returns null at once. Otherwise PackageVerifier
        // must accept the uid, which is then cached, or a SecurityException is thrown.
        int callingUid = Binder.getCallingUid();
        if (callingUid == this.lastCallingUid) {
            return null;
        }
        if (PackageVerifier.isGooglePlayServicesUid(null, callingUid)) {
            this.lastCallingUid = callingUid;
            return null;
        }
        throw new SecurityException("Caller is not GooglePlayServices");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountAccessor)) {
            return false;
        }
        // An accessor holds no account to compare, so distinct accessors differ.
        return false;
    }
}
