/*
 * Checked exception that carries only the reason text given to its constructor.
 */
package com.google.ads.a;

public class h extends Exception {

    public h(String errorReason) {
        super(errorReason);
    }
}
