/*
 * Parcelable response carrying an account accessor binder, a ConnectionResult and two flags.
 * ResolveAccountResponseCreator writes and reads it, and getAccountAccessor turns the stored
 * binder into an IAccountAccessor on each call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ResolveAccountResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
    /**
     * Package-private so the creator can write the raw binder.
     */
    IBinder accountAccessorBinder;
    private ConnectionResult connectionResult;
    private boolean fromCrossClient;
    private boolean saveDefaultAccount;
    final int version;

    public IAccountAccessor getAccountAccessor() {
        return IAccountAccessor.Stub.asInterface(this.accountAccessorBinder);
    }

    public ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    public boolean isSaveDefaultAccount() {
        return this.saveDefaultAccount;
    }

    public boolean isFromCrossClient() {
        return this.fromCrossClient;
    }

    ResolveAccountResponse(int version, IBinder binder, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClient) {
        this.version = version;
        this.accountAccessorBinder = binder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClient = fromCrossClient;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse resolveAccountResponse = (ResolveAccountResponse) obj;
        // Two responses match when their ConnectionResults are equal and their accessor interfaces
        // match under ObjectHelper.equal; the flags and version are not compared.
        return this.connectionResult.equals(resolveAccountResponse.connectionResult) && ObjectHelper.equal(getAccountAccessor(), resolveAccountResponse.getAccountAccessor());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ResolveAccountResponseCreator.writeToParcel(this, parcel, flags);
    }
}
