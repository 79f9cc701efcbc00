/*
 * Stand-in for Play services' safe-parcel reader, for the format that unnamed.SafeParcelWriter
 * writes: validateObjectHeader reads an object header and returns where the object ends, readHeader
 * reads a field header, getFieldId gives its id, and each typed read leaves the parcel at the field's
 * end.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SafeParcelWriter;

public final class SafeParcelReader {
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        if (getFieldId(header) != SafeParcelWriter.OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xffff;
    }

    public static int readInt(Parcel parcel, int header) {
        int end = end(parcel, header);
        int value = parcel.readInt();
        parcel.setDataPosition(end);
        return value;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = end(parcel, header);
        T value = end == parcel.dataPosition() ? null : creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        int end = end(parcel, header);
        IBinder value = end == parcel.dataPosition() ? null : parcel.readStrongBinder();
        parcel.setDataPosition(end);
        return value;
    }

    public static String createString(Parcel parcel, int header) {
        int end = end(parcel, header);
        String value = end == parcel.dataPosition() ? null : parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    /**
     * Skips a field that the reader does not know.
     */
    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(end(parcel, header));
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xffff0000) == 0xffff0000 ? parcel.readInt() : header >>> 16;
    }

    private static int end(Parcel parcel, int header) {
        int size = size(parcel, header);
        return parcel.dataPosition() + size;
    }

    /**
     * The error for a parcel that does not hold what its headers say.
     */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
