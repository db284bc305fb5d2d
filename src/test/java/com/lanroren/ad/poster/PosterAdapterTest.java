/*
 * Checks that PosterAdapter shows a poster already cached on disk. The test writes a 4×6 PNG into
 * tmpdir/poster, under the hex hash code of a unique address. It then expects the adapter's first
 * view to be an ImageView whose bitmap has those dimensions.
 */
package com.lanroren.ad.poster;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PosterAdapterTest {

	@Test
	public void cachedPosterComesBackAsImageWithItsBitmap() throws Exception {
		// nanoTime makes the address unique, so no file left by an earlier run can share its cache
		// name.
		String address = "poster-" + System.nanoTime();
		File dir = new File(System.getProperty("java.io.tmpdir"), "poster");
		dir.mkdirs();
		// The test expects the adapter to look for the cached file under this name: the address's
		// hashCode in hex.
		File cached = new File(dir, Integer.toHexString(address.hashCode()));
		Bitmap poster = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(cached)) {
			poster.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		cached.deleteOnExit();

		PosterInfoActivity activity = Robolectric.buildActivity(PosterInfoActivity.class).get();
		PosterAdapter adapter = new PosterAdapter(activity, Arrays.asList(address));
		View view = adapter.getView(0, null, null);

		assertTrue(view instanceof ImageView);
		Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
		// A width and height that differ make sure the bitmap was not rotated or swapped.
		assertTrue(shown.getWidth() == 4 && shown.getHeight() == 6);
	}
}
