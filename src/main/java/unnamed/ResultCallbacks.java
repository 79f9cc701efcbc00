/*
 * Callback base that splits outcomes into onSuccess with the result and onFailure with a Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {
    public abstract void onFailure(Status status);

    public abstract void onSuccess(R r);
}
