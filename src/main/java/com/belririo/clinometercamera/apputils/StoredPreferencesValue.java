/*
 * Reads and writes three ints in the default SharedPreferences: the background and text colours
 * for location info, and a text-style index that FontAdapter compares with row positions. Each
 * getter has a fallback for a missing key: a colour resource, white, or 0. Each setter uses
 * commit, which writes to storage before returning; its boolean result is ignored here.
 */
package com.belririo.clinometercamera.apputils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.belririo.clinometercamera.R;

public class StoredPreferencesValue {

    public static final String LOCATION_INFO_BG_COLOR_KEY = "location_info_bg_color";
    public static final String LOCATION_INFO_TEXT_COLOR_KEY = "location_info_text_color";
    /**
     * The stored value is a row position in the font list.
     */
    public static final String TEXT_STYLE_KEY = "text_style";


    public static void SetLocationInfoBGColor(int value, Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LOCATION_INFO_BG_COLOR_KEY, value);
        editor.commit();
    }

    public static int GetLocationInfoBGColor(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The fallback is resolved from the colour resource on each call, so an unsaved value
        // follows the current resource.
        return prefs.getInt(LOCATION_INFO_BG_COLOR_KEY, ContextCompat.getColor(ctx, R.color.tool_bar_color_dark));
    }

    public static void SetTextStyle(int value, Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(TEXT_STYLE_KEY, value);
        editor.commit();
    }

    public static int GetTextStyle(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // A return of 0 means the first font in the list when no style has been saved.
        return prefs.getInt(TEXT_STYLE_KEY, 0);
    }

    public static void SetLocationInfoTextColor(int value, Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LOCATION_INFO_TEXT_COLOR_KEY, value);
        editor.commit();
    }

    public static int GetLocationInfoTextColor(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // With no colour saved, the text colour falls back to white.
        return prefs.getInt(LOCATION_INFO_TEXT_COLOR_KEY, ContextCompat.getColor(ctx, R.color.white));
    }

}
