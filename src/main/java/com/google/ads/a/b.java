/*
 * Declares three methods, two of which return Class objects.
 */
package com.google.ads.a;

public interface b {
    void a();
    Class b();
    Class c();
}
