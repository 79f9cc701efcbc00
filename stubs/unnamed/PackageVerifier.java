/*
 * Stand-in for Play services' package verifier: a uid is Play services' when one of its packages is
 * com.google.android.gms (the signature check is left out).
 */
package unnamed;

import android.content.Context;

public final class PackageVerifier {
    public static boolean isGooglePlayServicesUid(Context context, int uid) {
        if (context == null) {
            return false;
        }
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packages != null) {
            for (String name : packages) {
                if ("com.google.android.gms".equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
