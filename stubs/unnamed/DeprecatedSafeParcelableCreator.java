/*
 * Stand-in for Play services' creator of DeprecatedSafeParcelable. Layout: 1 version.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class DeprecatedSafeParcelableCreator implements Parcelable.Creator<DeprecatedSafeParcelable> {
    static void writeToParcel(DeprecatedSafeParcelable parcelable, Parcel parcel, int i) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, parcelable.version);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    @Override
    public DeprecatedSafeParcelable createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                version = SafeParcelReader.readInt(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DeprecatedSafeParcelable(version);
    }

    @Override
    public DeprecatedSafeParcelable[] newArray(int size) {
        return new DeprecatedSafeParcelable[size];
    }
}
