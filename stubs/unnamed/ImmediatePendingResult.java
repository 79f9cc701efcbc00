/*
 * Stand-in for Play services' pending result whose result is set at once: await returns it.
 */
package unnamed;

import android.os.Looper;

public class ImmediatePendingResult<R extends Result> extends PendingResult<R> {
    private R result;

    /**
     * The result is already known, so nothing waits on the looper.
     */
    public ImmediatePendingResult(Looper looper) {
    }

    public void setResult(R result) {
        this.result = result;
    }

    @Override
    public R await() {
        return this.result;
    }
}
