// Stand-in for a class of the Google AdMob SDK, which the first commit calls but does not hold.
// The project's code only names the type.
package com.google.ads.a;

/** A banner ad request passed to an adapter (see c). */
public class d {
}
