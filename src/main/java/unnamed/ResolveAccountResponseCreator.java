package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Layout: 1 version, 2 binder, 3 ConnectionResult, 4 saveDefaultAccount, 5 fromCrossClient.
 */
public class ResolveAccountResponseCreator implements Parcelable.Creator {
    static void writeToParcel(ResolveAccountResponse go_resolve_account_response, Parcel parcel, int i) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, go_resolve_account_response.version);
        // The raw binder is written, not the interface, and the receiver rebuilds the interface
        // through getAccountAccessor.
        SafeParcelWriter.writeBinder(parcel, 2, go_resolve_account_response.accountAccessorBinder, false);
        SafeParcelWriter.writeParcelable(parcel, 3, go_resolve_account_response.getConnectionResult(), i, false);
        SafeParcelWriter.writeBoolean(parcel, 4, go_resolve_account_response.isSaveDefaultAccount());
        SafeParcelWriter.writeBoolean(parcel, 5, go_resolve_account_response.isFromCrossClient());
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public ResolveAccountResponse readFromParcel(Parcel parcel) {
        ConnectionResult connectionResult = null;
        boolean z = false;
        int b = SafeParcelReader.validateObjectHeader(parcel);
        boolean z2 = false;
        IBinder iBinder = null;
        int i = 0;
        // Fields are matched by id. Unknown ids are skipped, and absent fields keep 0, null or
        // false.
        while (parcel.dataPosition() < b) {
            int a = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(a)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, a);
                    break;
                case 2:
                    iBinder = SafeParcelReader.readIBinder(parcel, a);
                    break;
                case 3:
                    connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, a, ConnectionResult.CREATOR);
                    break;
                case 4:
                    // z2 holds field 4 and z holds field 5. The constructor takes z2 first, so
                    // swapping them would exchange the two flags.
                    z2 = SafeParcelReader.readBoolean(parcel, a);
                    break;
                case 5:
                    z = SafeParcelReader.readBoolean(parcel, a);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, a);
                    break;
            }
        }
        // Reading past the declared end throws instead of returning a partial response.
        if (parcel.dataPosition() == b) {
            return new ResolveAccountResponse(i, iBinder, connectionResult, z2, z);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(b);
        throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
    }

    public ResolveAccountResponse[] newArrayOf(int go_value_command) {
        return new ResolveAccountResponse[go_value_command];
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
