// Stand-in for the Maps API's MapsInitializer: this map needs no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    public static int initialize(Context context) {
        return 0;
    }
}
