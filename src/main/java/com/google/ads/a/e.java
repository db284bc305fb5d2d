/*
 * Like c, but its method takes an f request and no view.
 */
package com.google.ads.a;

import android.app.Activity;

public interface e extends b {

    void a(f request, Activity activity, g listener,
    a_2 session, j pool);
}
