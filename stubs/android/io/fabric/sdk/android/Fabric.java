// Stands in for io.fabric.sdk.android.Fabric (Fabric SDK): Fabric.with sets it up once.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    /** The first call sets Fabric up; later calls return it unchanged, as in the SDK. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        // Kits are ignored, unlike Fabric.
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
