/*
 * Stand-in for Play services' API request types.
 */
package unnamed;

public final class RequestTypes {
    /**
     * A request handed to the GoogleApiManager; reset clears the result of an earlier run.
     */
    public abstract static class Request<R extends Result, A extends Api.AnyClient> {
        R result;

        public void reset() {
            this.result = null;
        }
    }
}
