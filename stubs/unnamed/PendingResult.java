/*
 * Stand-in for Play services' PendingResult: a result that an API call delivers.
 */
package unnamed;

public abstract class PendingResult<R extends Result> {
    public abstract R await();
}
