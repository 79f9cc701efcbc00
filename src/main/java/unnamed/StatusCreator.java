package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Status layout: 1 is an int, 2 a string, 3 a PendingIntent, and 1000 an int.
 */
public class StatusCreator implements Parcelable.Creator {
    public static void writeToParcel(Status status, Parcel parcel, int i) {

        int header = SafeParcelWriter.beginObjectHeader(parcel);


        SafeParcelWriter.writeInt(parcel, 1, status.getStatusCode());
        SafeParcelWriter.writeString(parcel, 2, status.getStatusMessage(), false);
        SafeParcelWriter.writeParcelable(parcel, 3, status.getResolution(), i, false);
        // Field 1000 is written last, but the reader matches by id, so the order on the wire does
        // not matter.
        SafeParcelWriter.writeInt(parcel, 1000, status.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public Status readFromParcel(Parcel parcel) {
        int go_parcel_end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        PendingIntent pendingIntent = null;
        int i2 = 0;
        // Fields are matched by id. Unknown ids are skipped, and missing fields keep 0 or null.
        while (parcel.dataPosition() < go_parcel_end) {
            int go_parcel_section = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(go_parcel_section)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, go_parcel_section);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, go_parcel_section);
                    break;
                case 3:
                    pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, go_parcel_section, PendingIntent.CREATOR);
                    break;
                case 1000:
                    i2 = SafeParcelReader.readInt(parcel, go_parcel_section);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, go_parcel_section);
                    break;
            }
        }
        // Reading past the declared end throws instead of returning a partial Status.
        if (parcel.dataPosition() == go_parcel_end) {
            // Field 1000 goes first into the constructor, ahead of field 1, which differs from the
            // id order.
            return new Status(i2, i, str, pendingIntent);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(go_parcel_end);
        throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
    }

    public Status[] newArrayOf(int go_value_command) {
        return new Status[go_value_command];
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
