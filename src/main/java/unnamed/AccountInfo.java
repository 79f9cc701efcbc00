/*
 * Parcelable holder for an Account, a session id and a GoogleSignInAccount. Parceling is delegated
 * to AccountInfoCreator, which also serves as CREATOR to read it back.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class AccountInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountInfo> CREATOR = new AccountInfoCreator();
    private final Account account;
    private final GoogleSignInAccount signInAccount;
    private final int sessionId;
    final int version;

    /**
     * The public constructor fixes the version at 2; the package-private one takes any version and
     * is used when reading from a parcel.
     */
    public AccountInfo(Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this(2, account, sessionId, signInAccount);
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public Account getAccount() {
        return this.account;
    }

    AccountInfo(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    public GoogleSignInAccount getSignInAccount() {
        return this.signInAccount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AccountInfoCreator.writeToParcel(this, parcel, flags);
    }
}
