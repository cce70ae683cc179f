/*
 * Guides the user through turning this input method on: one action opens the system's input method
 * settings to enable it, and another shows the system picker to switch to it.
 */
package com.ge.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ge.R;

/**
 * Keyboard setup in two steps: enable this keyboard in the system's settings, then select it.
 */
public class ActivationActivity extends AppCompatActivity {

    /**
     * Starts this screen from any activity without waiting for a result.
     */
    public static void openSetup(Activity activity) {
        activity.startActivity(new Intent(activity, ActivationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
    }

    public void onEnableAction(View view) {
        startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    /**
     * The picker lists only keyboards that are already enabled, so the enable step comes first.
     */
    public void onSelectAction(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showInputMethodPicker();
    }
}
