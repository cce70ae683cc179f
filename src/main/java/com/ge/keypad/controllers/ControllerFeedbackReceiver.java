package com.ge.keypad.controllers;

/**
 * Implemented by the keyboard: the phonetic controller reports through it what to show or insert.
 */
public interface ControllerFeedbackReceiver {
    void phoneticControllerAddFirstSuggestionAndClear();

    void phoneticControllerInsertText(String text, String nextBuf);

    void phoneticControllerShowSuggestions(String[] suggestions, String text);
}
