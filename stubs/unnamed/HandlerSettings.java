/*
 * Stand-in for Play services' GoogleApi settings bound to a context and a handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class HandlerSettings extends ApiSettings {
    private final Context context;
    private final Handler handler;

    public HandlerSettings(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
