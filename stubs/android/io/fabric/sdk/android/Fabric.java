// Stands in for io.fabric.sdk.android.Fabric (Fabric SDK): Fabric.with remembers the app's kits.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Arrays.asList(kits);
    }

    /** The first call sets Fabric up; later calls return it unchanged, as in the SDK. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
        }
        return singleton;
    }

    @Override
    public String toString() {
        return "Fabric" + kits;
    }
}
