package com.ge.keypad.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ge.R;

import java.util.Locale;

/**
 * The keyboard's look: a background colour, or an image for IMAGE, and a text colour that reads
 * on it. The chosen type is saved, so the app and the keyboard see the same theme.
 */
public class Theme {
    public enum Type { DARK, LIGHT, BLUE, GREEN, ORANGE, RED, PURPLE, YELLOW, IMAGE }

    private static final String PREFS = "keyboard_theme";
    private static final String TYPE = "type";

    public final Type type;
    public final Color color;
    public final Color textColor;
    public final Drawable wallImage;

    private Theme(Type type, Context context) {
        this.type = type;
        this.color = (type == Type.IMAGE) ? Color.clear : Color.valueOf(type.name().toLowerCase(Locale.ROOT));
        this.textColor = (type == Type.LIGHT || type == Type.YELLOW) ? Color.dark : Color.light;
        this.wallImage = (type == Type.IMAGE) ? context.getDrawable(R.drawable.wall_image) : null;
    }

    public static Theme current(Context context) {
        String name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TYPE, Type.LIGHT.name());
        return new Theme(Type.valueOf(name), context);
    }

    public static void save(Type type, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(TYPE, type.name()).apply();
    }
}
