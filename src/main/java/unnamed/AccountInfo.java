package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Parcelable holding an account, a session id, a sign-in account and a layout version.
 */
public class AccountInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountInfo> CREATOR = new AccountInfoCreator();
    private final Account account;
    private final GoogleSignInAccount signInAccount;
    private final int sessionId;
    final int version;

    public AccountInfo(Account go_account_info_account, int go_account_info_sessionId, GoogleSignInAccount go_sign_in_account_sessionId) {
        // The public constructor always sets version 2.
        this(2, go_account_info_account, go_account_info_sessionId, go_sign_in_account_sessionId);
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public Account getAccount() {
        return this.account;
    }

    /**
     * Takes the version explicitly, so the creator can keep whatever version it read from the
     * parcel.
     */
    AccountInfo(int go_account_info_version, Account go_account_info_account, int go_account_info_session_id, GoogleSignInAccount go_sign_in_account) {
        this.version = go_account_info_version;
        this.account = go_account_info_account;
        this.sessionId = go_account_info_session_id;
        this.signInAccount = go_sign_in_account;
    }

    public GoogleSignInAccount getSignInAccount() {
        return this.signInAccount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int go_parcel_int) {
        AccountInfoCreator.writeToParcel(this, parcel, go_parcel_int);
    }
}
