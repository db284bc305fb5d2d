// Stand-in for a class of the lanroren ad SDK, which the first commit calls but does not hold.
// Only the members that PosterAdapter uses.
package com.lanroren.ad.poster;

import android.widget.ImageView;

/** Holds the view of one poster. */
public class ViewHolder {

    public ImageView imageView;

    public ViewHolder(PosterAdapter adapter) {
    }
}
