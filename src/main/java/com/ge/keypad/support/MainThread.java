package com.ge.keypad.support;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    /**
     * Runs block on the main looper after ms milliseconds.
     */
    public static void runAfter(int ms, final MainRunBlock block) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                block.perform();
            }
        }, ms);
    }
}
