package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding only a version, serialized through DeprecatedSafeParcelableCreator.
 */
@Deprecated
public class DeprecatedSafeParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeprecatedSafeParcelable> CREATOR = new DeprecatedSafeParcelableCreator();
    final int version;

    @Override
    public void writeToParcel(Parcel parcel, int go_deprecated_parcel_int) {
        DeprecatedSafeParcelableCreator.writeToParcel(this, parcel, go_deprecated_parcel_int);
    }

    /**
     * The version is supplied by the caller, not fixed here.
     */
    DeprecatedSafeParcelable(int go_deprecated_safe_parcelable_version) {
        this.version = go_deprecated_safe_parcelable_version;
    }
}
