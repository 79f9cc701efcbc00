/*
 * Deprecated parcelable that carries only a version number; writing goes through
 * DeprecatedSafeParcelableCreator, which also supplies CREATOR for reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class DeprecatedSafeParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeprecatedSafeParcelable> CREATOR = new DeprecatedSafeParcelableCreator();
    final int version;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DeprecatedSafeParcelableCreator.writeToParcel(this, parcel, flags);
    }

    DeprecatedSafeParcelable(int version) {
        this.version = version;
    }
}
