/*
 * Stand-in for Play services' client holder of one GoogleApi.
 */
package unnamed;

public class ClientHolderImpl implements ClientHolder {
    private final GoogleApi<?> api;

    public ClientHolderImpl(GoogleApi<?> api) {
        this.api = api;
    }
}
