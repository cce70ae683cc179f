/*
 * Theme picks a constant by its Type's name in lower case, so every Type except IMAGE needs a
 * constant of that name here.
 */
package com.ge.keypad.theme;

/**
 * The keyboard's theme colours, as ARGB ints.
 */
public enum Color {
    dark(0xFF263238),
    light(0xFFF5F5F5),
    blue(0xFF1565C0),
    green(0xFF2E7D32),
    orange(0xFFEF6C00),
    red(0xFFC62828),
    purple(0xFF6A1B9A),
    yellow(0xFFFDD835),
    clear(0x00000000);

    public final int intValue;

    Color(int intValue) {
        this.intValue = intValue;
    }
}
