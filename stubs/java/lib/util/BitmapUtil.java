// Stand-in for the maker's lib.util utility library: resource decoding and file size compression.
package lib.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Decodes a drawable resource, scaled for the screen density, keeping its transparency.
     */
    public static Bitmap resToBitmap(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }

    /**
     * Decodes a drawable resource in full quality: ARGB_8888 and no density scaling.
     */
    public static Bitmap resToBitmapHD(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Re-encodes the image at srcPath as a JPEG no bigger than maxKb kilobytes (lowering the quality
     * step by step, down to a floor) and writes it to outPath, creating its folder. When recycle is
     * true the decoded bitmap is recycled afterwards.
     *
     * @throws FileNotFoundException when srcPath is missing or not an image, or outPath cannot be written
     */
    public static void sizeCompress(String srcPath, String outPath, int maxKb, boolean recycle)
            throws FileNotFoundException {
        File src = new File(srcPath);
        if (!src.isFile()) {
            throw new FileNotFoundException(srcPath);
        }
        // Decoded from our own stream: decodeFile closes its descriptor through a path the
        // Robolectric host cannot take on Java 17, and the picture never compresses there.
        Bitmap bitmap;
        FileInputStream in = new FileInputStream(src);
        try {
            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(in));
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignored
            }
        }
        if (bitmap == null) {
            throw new FileNotFoundException(srcPath + " (not an image)");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        if (recycle) {
            bitmap.recycle();
        }
        File out = new File(outPath);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bytes.writeTo(fos);
        } catch (IOException e) {
            throw new FileNotFoundException(outPath + ": " + e.getMessage());
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
