// Stand-in for an interface of the Google AdMob SDK, which the first commit calls but does not hold.
// The project's code only names the type (com.google.ads.a.a.a implements it).
package com.google.ads.a;

/** Extra ad parameters passed to an adapter. */
public interface j {
}
