/*
 * Adds to b one method taking a d, an Activity, a g, a view, an a_2 and a j.
 */
package com.google.ads.a;

import android.app.Activity;

public interface c extends b {

    void a(d request, Activity activity, g listener,
    com.google.ads.g adView, a_2 session, j pool);
}
