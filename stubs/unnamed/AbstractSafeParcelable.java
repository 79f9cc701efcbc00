/*
 * Stand-in for Play services' base of safe-parcelable classes: a Parcelable whose subclasses write
 * themselves with SafeParcelWriter.
 */
package unnamed;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
