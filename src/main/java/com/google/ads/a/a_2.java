/*
 * Keeps a d request and a test flag; b is true when no context is given, and otherwise
 * request.b(context) decides it.
 */
package com.google.ads.a;

import android.content.Context;

public class a_2 {

    private com.google.ads.d a;
    private boolean c;
    private boolean b;

    public a_2(com.google.ads.d request, Context context, boolean isTest) {
        this.a = request;
        this.c = isTest;
        if (context == null) b = true;
        else {
            b = request.b(context);
        }
    }
}
