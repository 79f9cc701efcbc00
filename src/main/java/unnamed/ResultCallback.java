/*
 * Single-method callback that receives a finished result of type R.
 */
package unnamed;

public interface ResultCallback<R extends Result> {
    void onResult(R r);
}
