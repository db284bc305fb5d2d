// Stand-in for a class of the Google AdMob SDK, which the first commit calls but does not hold.
// The project's code only names the type.
package com.google.ads.a;

/** An interstitial ad request passed to an adapter (see e). */
public class f {
}
