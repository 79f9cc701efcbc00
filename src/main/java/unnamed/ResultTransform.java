/*
 * Maps a result of type R to a pending result of type S; failures pass their Status through
 * unchanged unless overridden.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public abstract class ResultTransform<R extends Result, S extends Result> {
    public Status onFailure(Status status) {
        return status;
    }

    public abstract PendingResult<S> transform(R r);
}
