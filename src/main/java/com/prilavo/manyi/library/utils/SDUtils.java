package com.prilavo.manyi.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SDUtils {

    /**
     * Downloads an image on the calling thread; throws if it cannot be read as a bitmap.
     */
    public static Bitmap returnBitMap(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        }
    }

    /**
     * Adds the bitmap to the system gallery under the given title; a null bitmap adds nothing.
     */
    public static void saveBmp2Gallery(Context context, Bitmap bitmap, String name) {
        if (bitmap != null) {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        }
    }
}
