/*
 * Reads only the source image's dimensions first, then picks a power-of-two subsample so the
 * decoded bitmap's longer side lands near MAX_SIDE. It decodes at that scale and writes the result
 * as JPEG at QUALITY into the destination file.
 */
package com.brinevik.xyb.ui.common.photochoose.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩
 */
public class ImageCompressUtils {

    /** 压缩后最长边(px) */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality handed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int QUALITY = 80;

    /**
     * 把 src 缩小（最长边约 1280px）并以 jpg 写入 dst
     *
     * @return dst；src 无法解码或写入失败时为 null
     */
    public static File compressBitmapToFile(File src, File dst) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), options);
        int sample = 1;
        // Doubles the sample while one more halving would still leave the long side at or above
        // 1280. For a 4000 px side: 4000/2 = 2000 gives sample 2, then 4000/4 = 1000 stops the
        // loop, so the decoded side is 2000. If bounds decoding fails, the dimensions are negative
        // and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            return dst;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit from the try, so the bitmap's pixels are released whether writing
            // succeeded or failed.
            bitmap.recycle();
        }
    }
}
