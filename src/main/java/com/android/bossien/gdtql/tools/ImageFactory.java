/*
 * Loads a bitmap from a file path, and separately writes a bitmap as a JPEG under a kilobyte cap,
 * re-encoding it in memory until the size fits.
 */
package com.android.bossien.gdtql.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 说明:图片读取和压缩
 */
public class ImageFactory {

    /**
     * decodeFile returns null when the file is missing or is not an image.
     */
    public Bitmap getBitmap(String imgPath) {
        return BitmapFactory.decodeFile(imgPath);
    }

    /**
     * 以 JPEG 写出图片，逐步降低质量直到不大于 maxSize KB
     */
    public void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, os);
        // Quality drops 100, 90 and so on down to 10, and the loop stops at 10 even if the image
        // is still too large. Integer division counts 1500 bytes as 1 KB.
        while (os.toByteArray().length / 1024 > maxSize && options > 10) {
            os.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, os);
        }
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            fos.write(os.toByteArray());
        }
    }
}
