/*
 * Every tap goes through onKey, which plays feedback and then routes the key by its kind to the
 * current controller; a mode change swaps that controller and rebuilds the keys. Phonetic input
 * works by call and callback: the service sends the pending text plus the new key to
 * PhoneticController, which answers through the ControllerFeedbackReceiver methods.
 * phoneticControllerShowSuggestions is where pending and suggestions get stored.
 */
package com.ge.unique;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.ge.app.MainActivity;
import com.ge.keypad.controllers.CommonController;
import com.ge.keypad.controllers.ControllerFeedbackReceiver;
import com.ge.keypad.support.SharedMethods;
import com.ge.keypad.theme.Theme;
import com.ge.keypad.views.KeypadView;

import java.util.Arrays;
import java.util.List;

/**
 * The input method: hands each key of its KeypadView to the classic or the phonetic controller,
 * and keeps the phonetic input that is still pending in the suggestion bar.
 */
public class TamilKeyboardService extends InputMethodService implements ControllerFeedbackReceiver, KeypadView.KeyListener {
    /**
     * Classic keys in this list, ் included, go to vowelTyped; all other letter keys go to
     * textTyped.
     */
    private static final List<String> VOWEL_KEYS = Arrays.asList(
            "அ", "ஆ", "இ", "ஈ", "உ", "ஊ", "எ", "ஏ", "ஐ", "ஒ", "ஓ", "ஔ", "்");
    private static final String PUNCTUATION = ",.?";

    private KeypadView keypad;
    /**
     * Kept while the classic controller is active, so switching back reuses the same instance.
     */
    private PhoneticController phonetic;
    private CommonController controller;
    private boolean isPhonetic = false;
    private String pending = "";
    private String[] suggestions = new String[0];
    private boolean lastWasSpace = false;

    @Override
    public void onCreate() {
        super.onCreate();
        phonetic = new PhoneticController(this);
        controller = ClassicController.sharedInstance();
    }

    @Override
    public View onCreateInputView() {
        // Its keys are laid out in onStartInputView, which Android calls before the view shows.
        keypad = new KeypadView(this, this);
        return keypad;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Size and theme may have changed in the app since the keyboard was last shown.
        layoutKeys();
    }

    private void layoutKeys() {
        // Clearing here drops pending input without committing it; the MODE case commits first.
        pending = "";
        suggestions = new String[0];
        keypad.show(isPhonetic, Theme.current(this), SharedMethods.getFontSizePct(this));
    }

    @Override
    public void onKey(String key) {
        keyFeedback();
        InputConnection ic = getCurrentInputConnection();
        boolean space = false;
        switch (key) {
            case KeypadView.SPACE:
                // Mode 2 applies only to a space right after a mode-1 space, with the setting on.
                // With the setting on, three taps give 1, 2, 1, because a mode-2 space leaves
                // lastWasSpace false.
                int mode = (lastWasSpace && SharedMethods.getDoubleSpaceDot(this)) ? 2 : 1;
                controller.spaceTapped(mode, ic);
                space = (mode == 1);
                break;
            case KeypadView.BACKSPACE:
                // Pending phonetic input loses its last letter before any text is deleted.
                if (!pending.isEmpty()) {
                    String shorter = pending.substring(0, pending.length() - 1);
                    // This resets pending to "" first, so the shorter text is resent whole: "abc"
                    // becomes "ab", while pending text of one letter simply clears.
                    phoneticControllerShowSuggestions(new String[0], "");
                    if (!shorter.isEmpty()) {
                        phonetic.suggestPhoneticText(shorter);
                    }
                } else {
                    controller.backspaceTapped(ic);
                }
                break;
            case KeypadView.ENTER:
                controller.asciiCharTyped("\n", ic);
                break;
            case KeypadView.MODE:
                // Commits the first candidate before switching, so layoutKeys does not lose
                // pending phonetic text.
                phoneticControllerAddFirstSuggestionAndClear();
                isPhonetic = !isPhonetic;
                controller = isPhonetic ? phonetic : ClassicController.sharedInstance();
                layoutKeys();
                break;
            case KeypadView.SETTINGS:
                openApp("open_settings_from_keyboard");
                break;
            case KeypadView.THEME:
                openApp("open_theme_from_keyboard");
                break;
            default:
                // Punctuation is checked before the mode, so in phonetic mode a comma is typed at
                // once instead of being added to pending.
                if (PUNCTUATION.contains(key)) {
                    controller.asciiCharTyped(key, ic);
                } else if (isPhonetic) {
                    // The whole pending text plus the new key is resent; the controller replies
                    // through the feedback methods, which replace pending.
                    controller.suggestPhoneticText(pending + key);
                } else if (VOWEL_KEYS.contains(key)) {
                    controller.vowelTyped(key, ic);
                } else {
                    controller.textTyped(key, ic);
                }
        }
        // Any key other than a mode-1 space clears this flag, so the double-space rule needs two
        // spaces in a row.
        lastWasSpace = space;
    }

    @Override
    public void onSuggestion(String suggestion) {
        getCurrentInputConnection().commitText(suggestion, 1);
        phoneticControllerShowSuggestions(new String[0], "");
    }

    @Override
    public void phoneticControllerAddFirstSuggestionAndClear() {
        // With nothing pending, no candidate is committed, but the bar is still cleared.
        if (!pending.isEmpty() && suggestions.length > 0) {
            getCurrentInputConnection().commitText(suggestions[0], 1);
        }
        phoneticControllerShowSuggestions(new String[0], "");
    }

    @Override
    public void phoneticControllerInsertText(String text, String nextBuf) {
        getCurrentInputConnection().commitText(text, 1);
        phoneticControllerShowSuggestions(new String[0], "");
        // Leftover input is fed back so that it starts the next letter; an empty nextBuf ends
        // here.
        if (!nextBuf.isEmpty()) {
            phonetic.suggestPhoneticText(nextBuf);
        }
    }

    @Override
    public void phoneticControllerShowSuggestions(String[] suggestions, String text) {
        this.suggestions = suggestions;
        this.pending = text;
        keypad.showSuggestions(suggestions);
    }

    private void keyFeedback() {
        if (SharedMethods.getSoundOptions(this)) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
        if (SharedMethods.getVibrateOptions(this)) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(20);
        }
    }

    private void openApp(String extra) {
        Intent intent = new Intent(this, MainActivity.class);
        // Needed because a service has no task of its own to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // MainActivity reads this extra to open the settings page or the theme list, as AppTest
        // checks.
        intent.putExtra(extra, true);
        startActivity(intent);
    }
}
