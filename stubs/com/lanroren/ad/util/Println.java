// Stand-in for a class of the lanroren ad SDK, which the first commit calls but does not hold.
// Only the members that the project's code calls.
package com.lanroren.ad.util;

import android.util.Log;

/** Logging helper. */
public class Println {

    /** Logs an error message. */
    public static void E(String message) {
        Log.e("lanroren", message);
    }
}
