/*
 * Converts a date string into its epoch milliseconds as a decimal string.
 */
package com.brinevik.xyb.ui.shopping.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 按 format 解析的日期转成毫秒时间戳(字符串)；解析不了时为 "0"
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            // Parsing uses the default locale and time zone; with format "yyyy-MM-dd" and date
            // "bad", the result is "0".
            return String.valueOf(new SimpleDateFormat(format).parse(date).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }
}
