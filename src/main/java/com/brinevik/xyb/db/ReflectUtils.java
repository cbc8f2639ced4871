/*
 * Reads a public static String constant by name through reflection; when the field is missing or
 * inaccessible it prints the stack trace and returns null.
 */
package com.brinevik.xyb.db;

/**
 * 反射读取实体类的静态常量（表名、建表语句）
 */
public class ReflectUtils {

    /**
     * @return 静态字段 fieldName 的值，读取失败时为 null
     */
    public static String getStaticFieldValue(Class<?> clazz, String fieldName) {
        try {
            // get(null) works because the field is static; a value that is not a String throws
            // ClassCastException, which is not caught here.
            return (String) clazz.getField(fieldName).get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
