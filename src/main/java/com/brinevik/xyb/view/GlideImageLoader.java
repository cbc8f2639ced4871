/*
 * Loads banner images into the views it is given, and skips the load when the view's tag already
 * holds the same path (compared ignoring case). A height and width of zero select the plain load;
 * any other size selects the sized load with a placeholder.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.ImageUtil;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * Description:Banner加载图片框架
 */

public class GlideImageLoader implements ImageLoaderInterface {
    /**
     * The target size is passed to the sized load; when both values are zero, no size is applied.
     */
    private int heiht,width;
    public GlideImageLoader(int heiht,int width){
        this.heiht = heiht;
        this.width = width;
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        String lastPath = (String)imageView.getTag();
        if (TextUtils.isEmpty(lastPath) || !lastPath.equalsIgnoreCase((String) path)){
            if (heiht == 0 && width == 0){
                ImageUtil.loadImage(context, (String) path, (ImageView) imageView);
            }else {
                ImageUtil.loadImage(context, (String) path, heiht, width, (ImageView) imageView, R.drawable.placeholder_defult, false);
            }
        }
    }


    @Override
    public View createImageView(Context context) {
        return null;
    }
}
