// Stand-in for android.support.multidex.MultiDex (com.android.support:multidex 1.0.3 is served, but
// its install() throws under Robolectric, and the app runs as one dex): install does nothing.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
