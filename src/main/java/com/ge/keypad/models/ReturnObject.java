package com.ge.keypad.models;

/**
 * A phonetic lookup's result: nextBuf is the input left over once a letter is complete (null
 * while it is still open), suggestions the candidate letters.
 */
public class ReturnObject {
    public String nextBuf;
    public String[] suggestions;

    public ReturnObject(String nextBuf, String[] suggestions) {
        this.nextBuf = nextBuf;
        this.suggestions = suggestions;
    }
}
