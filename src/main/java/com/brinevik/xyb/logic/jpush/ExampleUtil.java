/*
 * Single static blank-string test used by the push code.
 */
package com.brinevik.xyb.logic.jpush;

/**
 * 推送用的字符串工具
 */
public class ExampleUtil {

    /**
     * null 或全为空白时为 true
     */
    public static boolean isEmpty(String s) {
        // trim() strips only characters up to U+0020, so a string of full-width spaces does not
        // count as empty.
        return s == null || s.trim().length() == 0;
    }
}
