/*
 * Builds already-completed pending results.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.common.api.Status;

public final class ResultUtils {
    /**
     * Rejects a null status, then returns an ImmediatePendingResult on the main looper whose
     * result is set before it is returned.
     */
    public static PendingResult<Status> immediateResult(Status status) {
        Preconditions.checkNotNull(status, "Result must not be null");
        ImmediatePendingResult immediatePendingResult = new ImmediatePendingResult(Looper.getMainLooper());
        immediatePendingResult.setResult(status);
        return immediatePendingResult;
    }

}
