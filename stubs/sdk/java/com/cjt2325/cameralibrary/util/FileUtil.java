/* Stand-in for cameralibrary's com.cjt2325.cameralibrary.util.FileUtil, which no registry here serves: only the members this app calls, written from its callers. */
package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes bitmaps as JPEG files and names new image files; paths are returned, null when writing fails. */
public class FileUtil {

    /** Saves into the Pictures folder and asks the media scanner to add the file to the gallery. */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        String path = save(bitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        if (path != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        return path;
    }

    /** Saves into this library's folder on external storage. */
    public static String saveBitmap(Bitmap bitmap) {
        return save(bitmap, folder());
    }

    /** A new, not yet written, .jpg path in this library's folder. */
    public static String getNewFile() {
        return new File(folder(), "IMG_" + System.nanoTime() + ".jpg").getAbsolutePath();
    }

    /** Whether the file is a WebP image (its RIFF....WEBP header), which callers convert to JPEG. */
    public static boolean getFileType(String path) {
        byte[] head = new byte[12];
        try (FileInputStream in = new FileInputStream(path)) {
            if (in.read(head) < head.length) return false;
        } catch (IOException e) {
            return false;
        }
        return new String(head, 0, 4).equals("RIFF") && new String(head, 8, 4).equals("WEBP");
    }

    private static File folder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "cameralibrary");
        dir.mkdirs();
        return dir;
    }

    private static String save(Bitmap bitmap, File dir) {
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
