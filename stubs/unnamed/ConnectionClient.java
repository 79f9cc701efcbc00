/*
 * Stand-in for Play services' base of a client bound to a service. There is no Play services to
 * bind to, so it keeps none of its arguments.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class ConnectionClient<T extends IInterface> implements Api.Client {
    protected ConnectionClient(Context context, Looper looper, int serviceId, ClientSettings settings,
            GoogleApiManager.ClientCallbacks<?> connectionCallbacks, GoogleApiManager.ClientCallbacks<?> failedListener) {
    }

    protected abstract T asInterface(IBinder binder);

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();
}
