package com.brinevik.xyb.util;

/**
 * 本地文件目录名
 */
public class PathUtils {

    /**
     * 图片目录名（在 sd 卡 xyb/ 下）
     */
    public static String getImageFolder() {
        // A bare folder name without separators; callers build the full path.
        return "image";
    }
}
