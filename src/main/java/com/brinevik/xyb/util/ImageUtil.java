/*
 * Loads images into ImageViews through Glide with a shared placeholder, an optional size override
 * and circle crop, and prepares local images by sampled decoding, JPEG saving and gallery Uri to
 * path lookup. The loadImage overloads funnel into the seven-argument form, which converts dp to
 * px only when isDp is true. zoomBitmap and zoomImgByPath both start from decodeSampled, which
 * reads the bounds first and then decodes with a power-of-two sample size.
 */
package com.brinevik.xyb.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brinevik.xyb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载（Glide）与本地图片处理
 */
public class ImageUtil {

    /** 上传前压缩图片的最长边(px) */
    private static final int MAX_UPLOAD_SIDE = 1280;

    /**
     * 按原图加载，model 为图片地址或图片资源 id
     */
    public static void loadImage(Context context, Object model, ImageView imageView) {
        // The same drawable serves as placeholder and as error image, so a failed load looks like
        // one that has not finished.
        Glide.with(context).load(model)
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_defult).error(R.drawable.placeholder_defult))
                .into(imageView);
    }

    /**
     * 宽高单位为 dp
     */
    public static void loadImage(Context context, String url, int width, int height, ImageView imageView) {
        loadImage(context, url, width, height, imageView, true);
    }

    /**
     * isDp 为 true 时宽高单位为 dp，否则为 px
     */
    public static void loadImage(Context context, String url, int width, int height, ImageView imageView, boolean isDp) {
        loadImage(context, url, width, height, imageView, R.drawable.placeholder_defult, isDp);
    }

    public static void loadImage(Context context, String url, int width, int height, ImageView imageView, int placeholder, boolean isDp) {
        // Conversion happens only here; callers that already pass px must set isDp false, or the
        // size is multiplied by the screen density a second time.
        if (isDp) {
            width = AppUtils.dip2px(context, width);
            height = AppUtils.dip2px(context, height);
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).override(width, height))
                .into(imageView);
    }

    /**
     * 宽高单位为 px
     */
    public static void loadImageWithPx(Context context, String url, int width, int height, ImageView imageView) {
        loadImage(context, url, width, height, imageView, false);
    }

    /**
     * 圆形头像，size 单位为 dp
     */
    public static void loadAvatar(Context context, String url, int size, ImageView imageView, int placeholder) {
        // override makes Glide decode at px by px before circleCrop, so the circle follows the
        // requested dp size rather than the view's size.
        int px = AppUtils.dip2px(context, size);
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).override(px, px).circleCrop())
                .into(imageView);
    }

    /**
     * 圆形头像，按控件大小
     */
    public static void loadAvatar(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).circleCrop())
                .into(imageView);
    }

    /**
     * 加载视频第一帧作为封面
     */
    public static void loadVideoImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().frame(0).placeholder(R.drawable.placeholder_defult))
                .into(imageView);
    }

    /**
     * 保存为 path 目录下的 jpg 文件，同名文件被覆盖
     */
    public static void saveFile(Bitmap bitmap, String path, String fileName) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // try-with-resources closes the stream even when compress throws; fileName is used
        // unchanged, so the caller supplies any extension.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩小到最长边不超过 size(px)，用作分享缩略图
     */
    public static Bitmap zoomBitmap(String path, int size) {
        // decodeSampled shrinks only by powers of two, so its result can still be up to twice size
        // on the longest side; the exact scale below finishes the job.
        Bitmap bitmap = decodeSampled(path, size);
        if (bitmap == null) {
            return null;
        }
        // Math.min(1f, …) keeps small images from being enlarged; e.g. a 1000x600 file decodes at
        // sample 4 to 250x150, and scale 0.6 gives 150x90.
        float scale = Math.min(1f, (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, …) stops a very thin image from rounding to a zero dimension, which
        // createScaledBitmap would reject.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * 上传前按比例缩小图片
     */
    public static Bitmap zoomImgByPath(String path) {
        // A 4000x3000 file decodes at sample 2 to 2000x1500, because 4000 / 4 = 1000 is below
        // 1280; images under 2560 px on the longest side keep full size.
        return decodeSampled(path, MAX_UPLOAD_SIDE);
    }

    /**
     * 按 2 的倍数采样解码，使最长边接近 maxSide
     */
    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving would still leave the longest side at least
        // maxSide. An unreadable file reports bounds of -1, so the loop never runs and the second
        // decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 相册返回的 Uri 转为文件路径
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Uri queryUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // media documents: "image:123"
            String id = DocumentsContract.getDocumentId(uri);
            queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            // Keeps the text after the first colon, e.g. "image:123" gives "123"; an id with no
            // colon is used whole, since indexOf returns -1.
            selectionArgs = new String[]{id.substring(id.indexOf(':') + 1)};
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources skips close for a null cursor; the method returns null when the query
        // yields no row.
        try (Cursor cursor = context.getContentResolver().query(queryUri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
