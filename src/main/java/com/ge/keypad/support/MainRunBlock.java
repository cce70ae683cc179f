/*
 * A no-argument callback that MainThread.runAfter performs on the main looper.
 */
package com.ge.keypad.support;

public interface MainRunBlock {
    void perform();
}
