/*
 * Every getter and setter opens the same private preferences file by name, so the settings pages
 * write and the keyboard service reads one shared store; each value falls back to a default when
 * it was never saved.
 */
package com.ge.keypad.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings that the app saves and the keyboard reads, in one SharedPreferences file.
 */
public class SharedMethods {
    private static final String PREFS = "keyboard_settings";
    private static final String SOUND = "sound";
    private static final String VIBRATE = "vibrate";
    private static final String DOUBLE_SPACE_DOT = "double_space_dot";
    private static final String SIZE_PCT = "size_pct";

    /**
     * Looked up on each call, so any Context of the app reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getSoundOptions(Context context) {
        return prefs(context).getBoolean(SOUND, false);
    }

    public static void setSoundOptions(boolean on, Context context) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after this sees the new value.
        prefs(context).edit().putBoolean(SOUND, on).apply();
    }

    public static boolean getVibrateOptions(Context context) {
        return prefs(context).getBoolean(VIBRATE, false);
    }

    public static void setVibrateOptions(boolean on, Context context) {
        prefs(context).edit().putBoolean(VIBRATE, on).apply();
    }

    public static boolean getDoubleSpaceDot(Context context) {
        return prefs(context).getBoolean(DOUBLE_SPACE_DOT, false);
    }

    public static void setDoubleSpaceDot(boolean on, Context context) {
        prefs(context).edit().putBoolean(DOUBLE_SPACE_DOT, on).apply();
    }

    /**
     * The keyboard's size in percent; 50 is the normal size.
     */
    public static int getFontSizePct(Context context) {
        return prefs(context).getInt(SIZE_PCT, 50);
    }

    /**
     * Stored as given; AppTest shows the size bar saving 80 but not 15, so the lower limit is kept
     * by the caller, not here.
     */
    public static void setFontSizePct(int pct, Context context) {
        prefs(context).edit().putInt(SIZE_PCT, pct).apply();
    }
}
