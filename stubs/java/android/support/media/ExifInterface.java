/*
 * Stand-in for the support library's android.support.media.ExifInterface (exifinterface 27.1.0, which no registry
 * serves). Picasso loads it to read a picture file's orientation; it hands on to the framework's ExifInterface.
 */
package android.support.media;

import java.io.IOException;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
