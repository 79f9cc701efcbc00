/*
 * Writes and reads AccountInfo in the safe-parcel layout: an object header, then numbered fields,
 * with version as 1, account as 2, session id as 3 and sign-in account as 4. Reading walks field
 * headers until the object end and builds AccountInfo from whatever it found.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class AccountInfoCreator implements Parcelable.Creator {
    static void writeToParcel(AccountInfo accountInfo, Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, accountInfo.version);
        SafeParcelWriter.writeParcelable(parcel, 2, accountInfo.getAccount(), flags, false);
        SafeParcelWriter.writeInt(parcel, 3, accountInfo.getSessionId());
        SafeParcelWriter.writeParcelable(parcel, 4, accountInfo.getSignInAccount(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public AccountInfo readFromParcel(Parcel parcel) {
        GoogleSignInAccount googleSignInAccount = null;
        int sessionId = 0;
        // end is the parcel position where this object's fields stop. Fields may arrive in any
        // order, and absent ones keep their defaults of null and 0.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Account account = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    sessionId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    googleSignInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel written with extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading must stop exactly at end; overshooting it throws ParseException rather than
        // returning a partial object.
        if (parcel.dataPosition() == end) {
            return new AccountInfo(version, account, sessionId, googleSignInAccount);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(end);
        throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
    }

    public AccountInfo[] newArrayOf(int size) {
        return new AccountInfo[size];
    }

    /**
     * The raw Parcelable.Creator methods forward to the typed readFromParcel and newArrayOf.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }
}
