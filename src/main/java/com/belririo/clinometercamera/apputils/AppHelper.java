/*
 * Static holders shared across the app, plus a builder for colour state lists.
 */
package com.belririo.clinometercamera.apputils;

import android.content.res.ColorStateList;

import java.io.File;

public class AppHelper {
    public static File file;
    public static boolean isFlag = false;
    public static String selected_path;

    /**
     * The first matching row wins: disabled or unchecked gets select_color, and the empty row
     * catches enabled and checked with unselect_color.
     */
    public static ColorStateList colorToStateList(int unselect_color, int select_color) {
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[0]}, new int[]{select_color, select_color, unselect_color});
    }
}
