/*
 * Base for API entry points. Each instance takes an Api, options and a looper, gets an ApiKey and
 * a client id from the shared GoogleApiManager, and routes read and write requests to that
 * manager. buildClient asks the Api's client builder for a client bound to the application context
 * with default client settings.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class GoogleApi<O extends Api.ApiOptions> {
    private final Api<O> api;
    private final ApiKey<O> apiKey;
    private final int clientId;
    private final ClientHolder clientHolder;
    private final Context context;
    private final Looper looper;
    protected final GoogleApiManager manager;
    private final O options;
    private final ApiSettings settings;

    /**
     * Looper-only constructor: options stay null, the key comes from the Api alone and settings
     * are a fresh DefaultSettings. Unlike the full constructor, it does not register the instance
     * with the manager.
     */
    protected GoogleApi(Context context, Api<O> api, Looper looper) {
        Preconditions.checkNotNull(context, "Null context is not permitted.");
        Preconditions.checkNotNull(api, "Api must not be null.");
        Preconditions.checkNotNull(looper, "Looper must not be null.");
        // Only the application context is kept, so the instance does not hold onto an activity.
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = null;
        this.looper = looper;
        this.apiKey = ApiKey.forApi(api);
        this.clientHolder = new ClientHolderImpl(this);
        this.manager = GoogleApiManager.getInstance(this.context);
        this.clientId = this.manager.getId();
        this.settings = new DefaultSettings();
    }

    /**
     * Resets the request, hands it to the manager tagged with the given type, and returns the same
     * object; doRead passes 1 and doWrite passes 2.
     */
    private <A extends Api.AnyClient, T extends RequestTypes.Request<? extends Result, A>> T executeRequest(int i, T request) {
        request.reset();
        this.manager.doRequest(this, i, request);
        return request;
    }

    public GoogleApi(Context context, Api<O> api, O options, ApiSettings apiSettings) {
        // Uses the calling thread's looper when it has one, otherwise the main looper.
        this(context, api, options, Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), apiSettings);
    }

    public GoogleApi(Context context, Api<O> api, O options, Looper looper, ApiSettings apiSettings) {
        Preconditions.checkNotNull(context, "Null context is not permitted.");
        Preconditions.checkNotNull(api, "Api must not be null.");
        Preconditions.checkNotNull(looper, "Looper must not be null.");
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.looper = looper;
        this.apiKey = ApiKey.forApiAndOptions(this.api, this.options);
        this.clientHolder = new ClientHolderImpl(this);
        this.manager = GoogleApiManager.getInstance(this.context);
        this.clientId = this.manager.getId();
        this.settings = apiSettings;
        // Registration comes last, after every field is set, because the manager receives this
        // instance.
        this.manager.register(this);
    }

    public int getClientId() {
        return this.clientId;
    }

    public HandlerSettings createSettings(Context context, Handler handler) {
        return new HandlerSettings(context, handler);
    }

    public Looper getLooper() {
        return this.looper;
    }

    public ApiKey<O> getApiKey() {
        return this.apiKey;
    }

    public <A extends Api.AnyClient, T extends RequestTypes.Request<? extends Result, A>> T doRead(T t) {
        return executeRequest(1, t);
    }

    public Api.Client buildClient(Looper looper, GoogleApiManager.ClientCallbacks<O> clientCallbacks) {
        // clientCallbacks is passed twice, filling both of the builder's last two parameters.
        return this.api.getClientBuilder().build(this.context, looper, ClientSettings.createDefault(this.context), this.options, clientCallbacks, clientCallbacks);
    }

    public ClientHolder getClientHolder() {
        return this.clientHolder;
    }

    public <A extends Api.AnyClient, T extends RequestTypes.Request<? extends Result, A>> T doWrite(T t) {
        return executeRequest(2, t);
    }
}
