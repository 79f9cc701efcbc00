/*
 * Stand-in for Play services' ApiKey: the api and, where given, its options.
 */
package unnamed;

public final class ApiKey<O extends Api.ApiOptions> {
    private final Api<O> api;
    private final O options;

    private ApiKey(Api<O> api, O options) {
        this.api = api;
        this.options = options;
    }

    public static <O extends Api.ApiOptions> ApiKey<O> forApi(Api<O> api) {
        return new ApiKey<O>(api, null);
    }

    public static <O extends Api.ApiOptions> ApiKey<O> forApiAndOptions(Api<O> api, O options) {
        return new ApiKey<O>(api, options);
    }
}
