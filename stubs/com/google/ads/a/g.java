// Stand-in for an interface of the Google AdMob SDK, which the first commit calls but does not hold.
// The project's code only names the type.
package com.google.ads.a;

/** An ad listener passed to an adapter (see c and e). */
public interface g {
}
