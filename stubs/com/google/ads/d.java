// Stand-in for a class of the Google AdMob SDK, which the first commit calls but does not hold.
// Only the members that the project's code calls; no network.
package com.google.ads;

import android.content.Context;

/** An ad request. */
public class d {

    /** Whether this device is a test device for the request. The stand-in knows none. */
    public boolean b(Context context) {
        return false;
    }
}
