/*
 * Stand-in for Play services' creator of DeprecatedSafeParcelable. Layout: 1 version.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public class DeprecatedSafeParcelableCreator implements Parcelable.Creator<DeprecatedSafeParcelable> {
    static void writeToParcel(DeprecatedSafeParcelable parcelable, Parcel parcel, int i) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, parcelable.version);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    @Override
    public DeprecatedSafeParcelable createFromParcel(Parcel parcel) {
        int end = zzb.b(parcel);
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = zzb.a(parcel);
            if (zzb.a(header) == 1) {
                version = zzb.b(parcel, header);
            } else {
                zzb.a_12(parcel, header);
            }
        }
        if (parcel.dataPosition() != end) {
            throw new zzb.zza("Overread allowed size end=" + end, parcel);
        }
        return new DeprecatedSafeParcelable(version);
    }

    @Override
    public DeprecatedSafeParcelable[] newArray(int size) {
        return new DeprecatedSafeParcelable[size];
    }
}
