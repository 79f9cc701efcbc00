/*
 * Stand-in for Play services' GoogleApiManager. There is no Play services to pass requests on to,
 * so it records the apis registered with it and the requests it is handed.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleApiManager {
    private static GoogleApiManager instance;
    final List<GoogleApi<?>> registered = new ArrayList<GoogleApi<?>>();
    final List<List<Object>> requests = new ArrayList<List<Object>>();
    private int nextId;

    public static synchronized GoogleApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleApiManager();
        }
        return instance;
    }

    public synchronized int getId() {
        return this.nextId++;
    }

    public synchronized void register(GoogleApi<?> api) {
        this.registered.add(api);
    }

    /**
     * type is 1 for a read and 2 for a write.
     */
    public synchronized <A extends Api.AnyClient> void doRequest(GoogleApi<?> api, int type, RequestTypes.Request<? extends Result, A> request) {
        this.requests.add(Arrays.<Object>asList(api, type, request));
    }

    public interface ClientCallbacks<O extends Api.ApiOptions> {
    }
}
