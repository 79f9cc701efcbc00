/*
 * Writes and reads Scope in safe-parcel form, with the version code as field 1 and the scope URI
 * string as field 2, framed by an object header. The reader accepts fields in any order, skips
 * unknown ids, and throws ParseException if it reads past the object end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class ScopeCreator implements Parcelable.Creator {
    public static void writeToParcel(Scope scope, Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, scope.versionCode);
        SafeParcelWriter.writeString(parcel, 2, scope.getScopeUri(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public Scope readFromParcel(Parcel parcel) {
        String scopeUri = null;
        // Missing fields leave versionCode at 0 and scopeUri null in the new Scope.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    scopeUri = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new Scope(versionCode, scopeUri);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(end);
        throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
    }

    public Scope[] newArrayOf(int size) {
        return new Scope[size];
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
