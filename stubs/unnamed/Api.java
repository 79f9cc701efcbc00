/*
 * Stand-in for Play services' Api: names an API by the builder of its client.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class Api<O extends Api.ApiOptions> {
    private final ClientBuilder<O> clientBuilder;

    /**
     * Takes only the client builder, whereas Play services' Api also takes an API name and a
     * client key.
     */
    public Api(ClientBuilder<O> clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public ClientBuilder<O> getClientBuilder() {
        return this.clientBuilder;
    }

    public interface ApiOptions {
    }

    public interface AnyClient {
    }

    public interface Client extends AnyClient {
    }

    public interface ClientBuilder<O extends ApiOptions> {
        Client build(Context context, Looper looper, ClientSettings settings, O options,
                GoogleApiManager.ClientCallbacks<O> connectionCallbacks, GoogleApiManager.ClientCallbacks<O> failedListener);
    }

    public interface ServiceProvider<T extends IInterface> {
        T asInterface(IBinder binder);

        String getServiceDescriptor();

        String getStartServiceAction();
    }
}
