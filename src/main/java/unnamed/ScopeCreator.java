package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Scope layout: field 1 is an int and field 2 is a string.
 */
public class ScopeCreator implements Parcelable.Creator {
    public static void writeToParcel(Scope scope, Parcel parcel, int i) {
        // The header brackets the fields so the reader knows where this object ends.
        int go_safe_parcelBegin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, scope.versionCode);
        SafeParcelWriter.writeString(parcel, 2, scope.getScopeUri(), false);
        SafeParcelWriter.finishObjectHeader(parcel, go_safe_parcelBegin);
    }

    public Scope readFromParcel(Parcel parcel) {
        String str = null;
        int go_parcel_end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        // Fields are matched by id in any order. Unknown ids are skipped, and absent fields keep 0
        // or null.
        while (parcel.dataPosition() < go_parcel_end) {
            int go_parcel_section = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(go_parcel_section)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, go_parcel_section);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, go_parcel_section);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, go_parcel_section);
                    break;
            }
        }
        // Reading past the declared end throws instead of returning a partial Scope.
        if (parcel.dataPosition() == go_parcel_end) {
            return new Scope(i, str);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(go_parcel_end);
        throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
    }

    public Scope[] newArrayOf(int go_value_command) {
        return new Scope[go_value_command];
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
