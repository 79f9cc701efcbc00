/*
 * Adapts an Api.ServiceProvider to ConnectionClient. Binder conversion, the service descriptor and
 * the start action are each asked of the provider kept by the constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class ApiServiceClient<T extends IInterface> extends ConnectionClient<T> {
    private Api.ServiceProvider<T> serviceProvider;

    @Override
    protected T asInterface(IBinder iBinder) {
        return this.serviceProvider.asInterface(iBinder);
    }

    @Override
    protected String getServiceDescriptor() {
        return this.serviceProvider.getServiceDescriptor();
    }

    public Api.ServiceProvider<T> getServiceProvider() {
        return this.serviceProvider;
    }

    @Override
    protected String getStartServiceAction() {
        return this.serviceProvider.getStartServiceAction();
    }

    /**
     * Passes null or 0 for every superclass argument, and keeps the provider that the delegating
     * methods ask.
     */
    protected ApiServiceClient(Api.ServiceProvider<T> serviceProvider) {
        super(null, null, 0, null, null, null);
        this.serviceProvider = serviceProvider;
    }
}
