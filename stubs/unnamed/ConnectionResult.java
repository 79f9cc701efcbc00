/*
 * Stand-in for Play services' ConnectionResult: the outcome of connecting to a service, as an error
 * code (0 for success).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only the error code; Play services' ConnectionResult also holds a resolution intent and
 * a message.
 */
public class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel parcel) {
            return new ConnectionResult(parcel.readInt());
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ConnectionResult && ((ConnectionResult) obj).errorCode == this.errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.errorCode);
    }
}
