package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * AccountInfo layout: 1 version, 2 Account, 3 session id, 4 sign-in account.
 */
public class AccountInfoCreator implements Parcelable.Creator {
    static void writeToParcel(AccountInfo go_account_info, Parcel parcel, int i) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, go_account_info.version);
        SafeParcelWriter.writeParcelable(parcel, 2, go_account_info.getAccount(), i, false);
        SafeParcelWriter.writeInt(parcel, 3, go_account_info.getSessionId());
        SafeParcelWriter.writeParcelable(parcel, 4, go_account_info.getSignInAccount(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public AccountInfo readFromParcel(Parcel parcel) {
        GoogleSignInAccount googleSignInAccount = null;
        int i = 0;
        int b = SafeParcelReader.validateObjectHeader(parcel);
        Account account = null;
        int i2 = 0;
        // Fields are matched by id. Unknown ids are skipped, and absent fields keep 0 or null.
        while (parcel.dataPosition() < b) {
            int a = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(a)) {
                case 1:
                    i2 = SafeParcelReader.readInt(parcel, a);
                    break;
                case 2:
                    account = (Account) SafeParcelReader.createParcelable(parcel, a, Account.CREATOR);
                    break;
                case 3:
                    i = SafeParcelReader.readInt(parcel, a);
                    break;
                case 4:
                    googleSignInAccount = (GoogleSignInAccount) SafeParcelReader.createParcelable(parcel, a, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, a);
                    break;
            }
        }
        // Reading past the declared end throws instead of returning a partial AccountInfo.
        if (parcel.dataPosition() == b) {
            // The version read from field 1 is kept as is, not replaced with 2.
            return new AccountInfo(i2, account, i, googleSignInAccount);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(b);
        throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
    }

    public AccountInfo[] newArrayOf(int go_value_command) {
        return new AccountInfo[go_value_command];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newArrayOf(i);
    }
}
