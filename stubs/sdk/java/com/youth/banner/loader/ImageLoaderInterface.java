/* Stand-in for Banner 1.4 (com.youth.banner), which no registry here serves: only the members this app calls. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Makes the banner's image view (null: the banner uses a plain ImageView) and loads an image into it. */
public interface ImageLoaderInterface {

    void displayImage(Context context, Object path, View imageView);

    View createImageView(Context context);
}
