/* Stand-in for ImageSelector (com.donkingliang.imageselector.utils.ImageSelectorUtils), which no registry here serves: only the members this app calls. */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

/** Opens the picture chooser; the chosen paths come back as ArrayList<String> extra SELECT_RESULT. */
public class ImageSelectorUtils {
    public static final String SELECT_RESULT = "select_result";

    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        openPhoto(activity, requestCode, isSingle, maxSelectCount, new ArrayList<String>());
    }

    /** selected: paths ticked at the start; they count towards maxSelectCount. */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount,
                                 ArrayList<String> selected) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class)
                .putExtra(ImageSelectorActivity.EXTRA_SINGLE, isSingle)
                .putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, maxSelectCount)
                .putStringArrayListExtra(ImageSelectorActivity.EXTRA_SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
