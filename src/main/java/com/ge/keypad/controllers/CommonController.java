package com.ge.keypad.controllers;

import android.view.inputmethod.InputConnection;

/**
 * What the keyboard hands each key to; one implementation per typing mode.
 */
public interface CommonController {
    void textTyped(String text, InputConnection ic);

    void vowelTyped(String vowel, InputConnection ic);

    void asciiCharTyped(String char_, InputConnection ic);

    void backspaceTapped(InputConnection ic);

    void spaceTapped(int mode, InputConnection ic);

    void suggestPhoneticText(String text);
}
