// Stand-in for a class of the lanroren ad SDK, which the first commit calls but does not hold.
// Only the members that the project's code calls. No network: it only reads a local cache folder.
package com.lanroren.ad.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** The local cache of poster images, keyed by the poster's address. */
public class IoUtil {

    /** The cache folder: "poster" under the VM's temporary folder (the app's cache folder on a device). */
    static File cacheDir() {
        return new File(System.getProperty("java.io.tmpdir"), "poster");
    }

    /** The cached file of an address. */
    static File cacheFile(String address) {
        return new File(cacheDir(), Integer.toHexString(address.hashCode()));
    }

    /** Whether the image of an address is in the cache. */
    public static boolean isLocTempExist(String address) {
        return address != null && cacheFile(address).isFile();
    }

    /** The cached image of an address, or null when it is missing or not an image. */
    public static Bitmap getFromLocTemp(String address) {
        if (!isLocTempExist(address)) return null;
        return BitmapFactory.decodeFile(cacheFile(address).getPath());
    }
}
