/*
 * Serialises ResolveAccountResponse as safe-parcel fields: version as 1, accessor binder as 2,
 * ConnectionResult as 3, save-default flag as 4 and cross-client flag as 5. Reading loops over
 * field headers up to the object end and fills locals by id. It builds the response only if the
 * position lands exactly on the end.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class ResolveAccountResponseCreator implements Parcelable.Creator {
    static void writeToParcel(ResolveAccountResponse response, Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, response.version);
        // The binder is written from the field itself, not through getAccountAccessor, so what is
        // parceled is the raw IBinder.
        SafeParcelWriter.writeBinder(parcel, 2, response.accountAccessorBinder, false);
        SafeParcelWriter.writeParcelable(parcel, 3, response.getConnectionResult(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 4, response.isSaveDefaultAccount());
        SafeParcelWriter.writeBoolean(parcel, 5, response.isFromCrossClient());
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public ResolveAccountResponse readFromParcel(Parcel parcel) {
        ConnectionResult connectionResult = null;
        boolean fromCrossClient = false;
        // Fields absent from the parcel keep the defaults set around here: null binder and result,
        // false flags and version 0.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean saveDefaultAccount = false;
        IBinder iBinder = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 4:
                    saveDefaultAccount = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    fromCrossClient = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped, so data written with more fields still
                    // parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new ResolveAccountResponse(version, iBinder, connectionResult, saveDefaultAccount, fromCrossClient);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(end);
        // Reading past end throws ParseException instead of returning a response.
        throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
    }

    public ResolveAccountResponse[] newArrayOf(int size) {
        return new ResolveAccountResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }
}
