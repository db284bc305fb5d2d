// Stand-in for a class of the lanroren ad SDK, which the first commit calls but does not hold.
// Only the members that the project's code calls. The SDK downloads the image whose address is
// the view's tag; the stand-in has no network and only shows the image if the cache holds it.
package com.lanroren.ad.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/** Loads the image of an ImageView whose tag is the image's address. */
public class ImageAsyncTask extends AsyncTask<ImageView, Void, Bitmap> {

    private ImageView view;

    @Override
    protected Bitmap doInBackground(ImageView... views) {
        view = views[0];
        Object tag = view.getTag();
        return tag instanceof String ? IoUtil.getFromLocTemp((String) tag) : null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) view.setImageBitmap(bitmap);
    }
}
