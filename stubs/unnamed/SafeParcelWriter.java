/*
 * Stand-in for Play services' safe-parcel writer. An object is a header (id OBJECT_HEADER and the
 * length of its body) followed by fields; each field is a header int (id in the low 16 bits,
 * length in the high 16 bits, or 0xffff there and the length in the next int) and its bytes, so a
 * reader can skip a field it does not know. A null value is left out, or written with length 0
 * where it may be null.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelWriter {
    public static final int OBJECT_HEADER = 0x4f45;

    public static int beginObjectHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean nullable) {
        if (!writeNull(parcel, id, value, nullable)) {
            int start = beginField(parcel, id);
            parcel.writeString(value);
            finishField(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean nullable) {
        if (!writeNull(parcel, id, value, nullable)) {
            int start = beginField(parcel, id);
            value.writeToParcel(parcel, flags);
            finishField(parcel, start);
        }
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value, boolean nullable) {
        if (!writeNull(parcel, id, value, nullable)) {
            int start = beginField(parcel, id);
            parcel.writeStrongBinder(value);
            finishField(parcel, start);
        }
    }

    private static boolean writeNull(Parcel parcel, int id, Object value, boolean nullable) {
        if (value == null && nullable) {
            parcel.writeInt(id);
        }
        return value == null;
    }

    /**
     * Writes a header whose length is patched by finishField, and returns where the body starts.
     */
    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
