/*
 * Joins the given strings in order with no separator; no arguments give an empty string, and a
 * null part adds "null".
 */
package com.melvitra.www.utils;

/**
 * 字符串拼接
 */
public class ToolsStringBuffer {
    public static String getString(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
