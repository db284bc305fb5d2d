/*
 * Holds a map and two flags that both start false; the constructor calls c(), so b() returns a map
 * from the moment the object exists.
 */
package com.google.ads.a.a;

import com.google.ads.a.j;

import java.util.HashMap;
import java.util.Map;

public class a implements j {
    private Map c;
    private boolean a;
    private boolean b;

    public a() {
        a = false;
        b = false;
        c();
    }

    public boolean a() {
        return a;
    }

    public Map b() {
        return c;
    }

    public a c() {
        c = new HashMap();
        return this;
    }
}
