/*
 * Stand-in for Play services' client settings. There is no account or scope to carry here.
 */
package unnamed;

import android.content.Context;

public final class ClientSettings {
    public static ClientSettings createDefault(Context context) {
        return new ClientSettings();
    }
}
