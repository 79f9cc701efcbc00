/*
 * Abstract receiver of integer state changes, with a static weak-keyed map and a lock object
 * declared alongside it.
 */
package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ConnectionObserver {
    private static final Map<Object, ConnectionObserver> observers = new WeakHashMap();
    private static final Object observersLock = new Object();

    public abstract void onStateChanged(int state);
}
