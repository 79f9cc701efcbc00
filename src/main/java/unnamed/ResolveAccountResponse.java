package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable response holding a binder to an account accessor, a connection result, two flags and
 * a layout version.
 */
public class ResolveAccountResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
    IBinder accountAccessorBinder;
    private ConnectionResult connectionResult;
    private boolean fromCrossClient;
    private boolean saveDefaultAccount;
    final int version;

    /**
     * Converts the stored raw binder to IAccountAccessor on each call.
     */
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

    /**
     * Argument order matches the creator's field ids 1 to 5.
     */
    ResolveAccountResponse(int go_resolve_account_response_version, IBinder binder, ConnectionResult go_connection__result, boolean go_resolve_account_response_save_default_account, boolean go_resolve_account_response_from_cross_client) {
        this.version = go_resolve_account_response_version;
        this.accountAccessorBinder = binder;
        this.connectionResult = go_connection__result;
        this.saveDefaultAccount = go_resolve_account_response_save_default_account;
        this.fromCrossClient = go_resolve_account_response_from_cross_client;
    }

    /**
     * Equality compares only the connection result and the accessor. The flags and the version are
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse resolveAccountResponse = (ResolveAccountResponse) obj;
        return this.connectionResult.equals(resolveAccountResponse.connectionResult) && ObjectHelper.equal(getAccountAccessor(), resolveAccountResponse.getAccountAccessor());
    }

    @Override
    public void writeToParcel(Parcel parcel, int go_resolve_account_response_parcel) {
        ResolveAccountResponseCreator.writeToParcel(this, parcel, go_resolve_account_response_parcel);
    }
}
