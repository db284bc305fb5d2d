// Stand-in for a class of the lanroren ad SDK, which the first commit calls but does not hold.
// The project's code only names the type (PosterAdapter takes it as its Context).
package com.lanroren.ad.poster;

import android.app.Activity;

/** The screen that shows the ad posters. */
public class PosterInfoActivity extends Activity {
}
