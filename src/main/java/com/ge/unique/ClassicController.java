/*
 * Sends keystrokes straight to the editor through the given InputConnection, a single shared
 * instance serving every call. Most keys commit their text unchanged, while a vowel typed right
 * after a consonant in the Tamil code block is swapped for its dependent vowel sign. Space
 * handling depends on a mode number chosen by the caller.
 */
package com.ge.unique;

import android.view.inputmethod.InputConnection;

import com.ge.keypad.controllers.CommonController;

class ClassicController implements CommonController {
    private static ClassicController instance;

    /**
     * Created on the first call and reused after that.
     */
    static ClassicController sharedInstance() {
        if (instance == null) instance = new ClassicController();
        return instance;
    }

    @Override
    public void textTyped(String text, InputConnection ic) {
        ic.commitText(text, 1);
    }

    @Override
    public void vowelTyped(String vowel, InputConnection ic) {
        // Only the last of up to five characters before the cursor is checked. If nothing precedes
        // the cursor, the vowel goes in as typed. A lone pulli (AL) with no consonant before it is
        // dropped.
        if (checkIfPreviousCharIsConsonant(ic.getTextBeforeCursor(5, 0)))
            ic.commitText(getVowel(vowel), 1);
        else if (!vowel.equals(AL))
            ic.commitText(vowel, 1);
    }

    @Override
    public void asciiCharTyped(String char_, InputConnection ic) {
        ic.commitText(char_, 1);
    }

    @Override
    public void backspaceTapped(InputConnection ic) {
        ic.deleteSurroundingText(1, 0);
    }

    @Override
    public void spaceTapped(int mode, InputConnection ic) {
        // Mode 1 adds a plain space. Mode 2 replaces the character before the cursor with ". ", so
        // "word " becomes "word. ". Any other mode does nothing.
        if (mode==1)
            ic.commitText(" ", 1);
        else if (mode==2) {
            ic.deleteSurroundingText(1, 0);
            ic.commitText(". ", 1);
        }
    }

    private boolean checkIfPreviousCharIsConsonant(CharSequence prev) {
        if (prev != null && prev.length() > 0) {
            // The inclusive range 0x0B95 to 0x0BB9 is treated as the consonant letters.
            char c = prev.charAt(prev.length() -1);
            return (c>=0x0b95 && c<=0x0bb9);
        }
        return false;
    }

    // maps an independent vowel to the vowel sign that follows a consonant
    private String getVowel(String v) {
        switch(v) {
            case "\u0b86": return AA;
            case "\u0b87": return I;
            case "\u0b88": return II;
            case "\u0b89": return U;
            case "\u0b8a": return UU;
            case "\u0b8e": return E;
            case "\u0b8f": return EE;
            case "\u0b90": return AI;
            case "\u0b92": return O;
            case "\u0b93": return OO;
            case "\u0b94": return AU;
            case AL: return AL;
            // Unmapped vowels such as U+0B85 give "", so nothing is committed after a consonant.
            default: return "";
        }
    }

    @Override
    public void suggestPhoneticText(String text) {

    }

    private static final String AI = "\u0BC8"; //  ை                                   ai
    private static final String AL = "்";
    private static final String I = "ி";
    private static final String II = "ீ";
    private static final String E = "ெ";
    private static final String EE = "ே";
    private static final String U = "ு";
    private static final String UU = "ூ";
    private static final String AA = "ா";
    private static final String O = "ொ";
    private static final String OO = "ோ";
    private static final String AU = "ௌ";
}
