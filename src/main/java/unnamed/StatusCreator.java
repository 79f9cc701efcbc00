/*
 * Serialises Status as safe-parcel fields: status code as 1, message as 2, resolution
 * PendingIntent as 3, and version code under id 1000. Reading fills each by id in whatever order
 * they arrive and skips unknown ids. It then checks that the position ends exactly at the object
 * end.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class StatusCreator implements Parcelable.Creator {
    public static void writeToParcel(Status status, Parcel parcel, int flags) {

        int header = SafeParcelWriter.beginObjectHeader(parcel);


        SafeParcelWriter.writeInt(parcel, 1, status.getStatusCode());
        SafeParcelWriter.writeString(parcel, 2, status.getStatusMessage(), false);
        SafeParcelWriter.writeParcelable(parcel, 3, status.getResolution(), flags, false);
        // The version code is written last under id 1000, apart from the data fields; the reader
        // finds it by id, so its position in the parcel does not matter.
        SafeParcelWriter.writeInt(parcel, 1000, status.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public Status readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        String statusMessage = null;
        PendingIntent pendingIntent = null;
        // Defaults for absent fields are code 0, a null message, a null PendingIntent and version
        // 0.
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusMessage = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // The constructor takes the version first, then code, message and resolution, which
            // differs from the write order.
            return new Status(versionCode, statusCode, statusMessage, pendingIntent);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(end);
        // Reading past end throws rather than returning a Status built from a misaligned parcel.
        throw new SafeParcelReader.ParseException(stringBuilder.toString(), parcel);
    }

    public Status[] newArrayOf(int size) {
        return new Status[size];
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
