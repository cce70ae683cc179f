/*
 * Tests the typing rules of the phonetic and classic controllers apart from the keyboard view. The
 * phonetic controller reports through a feedback receiver that logs each callback as a string into
 * calls. suggest() clears that log, feeds one buffer and returns the first entry. The classic
 * controller writes straight into an EditText through its input connection.
 */
package com.ge.unique;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.ge.keypad.controllers.ControllerFeedbackReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The typing rules that the keyboard rests on. */
@RunWith(RobolectricTestRunner.class)
public class ControllerRulesTest {
    /**
     * Filled by the receiver below and cleared by suggest(), so only the callbacks of one
     * suggestion are read.
     */
    private final List<String> calls = new ArrayList<>();
    private final PhoneticController phonetic = new PhoneticController(new ControllerFeedbackReceiver() {
        @Override
        public void phoneticControllerAddFirstSuggestionAndClear() {
            calls.add("clear");
        }

        @Override
        public void phoneticControllerInsertText(String text, String nextBuf) {
            calls.add("insert " + text + " next " + nextBuf);
        }

        @Override
        public void phoneticControllerShowSuggestions(String[] suggestions, String text) {
            calls.add("show " + String.join(",", suggestions) + " for " + text);
        }
    });

    private String suggest(String text) {
        calls.clear();
        phonetic.suggestPhoneticText(text);
        // Only the first callback counts; a buffer that gives none would make this throw
        // IndexOutOfBoundsException.
        return calls.get(0);
    }

    @Test
    public void phoneticTakesTheLongestKnownPrefix() {
        // Candidate order is the controller's ranking and differs between LHH and LHA, so the
        // exact lists are pinned.
        assertEquals("show ழ்,ள்,ல் for LHH", suggest("LHH"));
        assertEquals("show ள,ல,ழ for LHA", suggest("LHA"));
        // Multi-letter keys work the same whether written KSH or Q, as KSHAA and QAU show.
        assertEquals("show க்ஷா for KSHAA", suggest("KSHAA"));
        assertEquals("show ந் for NHH", suggest("NHH"));
        assertEquals("show க்ஷௌ for QAU", suggest("QAU"));
        assertEquals("show ஒ for O", suggest("O"));
        assertEquals("show ஊ for UU", suggest("UU"));
    }

    @Test
    public void phoneticCarriesOverWhatStartsTheNextLetter() {
        // When the buffer runs past a complete letter, that letter is inserted and the rest comes
        // back as the next buffer: KAT gives க and keeps T.
        assertEquals("insert க next T", suggest("KAT"));
        assertEquals("insert ஆ next I", suggest("AAI"));
        assertEquals("insert ம் next K", suggest("MK"));
    }

    @Test
    public void classicVowelKeysGiveTheirSignsOnlyAfterAConsonant() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        InputConnection ic = field.onCreateInputConnection(new EditorInfo());
        ClassicController classic = ClassicController.sharedInstance();
        List<String> vowels = Arrays.asList("ஆ", "இ", "ஈ", "உ", "ஊ", "எ", "ஏ", "ஐ", "ஒ", "ஓ", "ஔ", "்");
        StringBuilder signs = new StringBuilder();
        // Each key is typed after a fresh ப with the cursor at its end, and only what follows ப is
        // kept, so each entry is the sign the key produced.
        for (String vowel : vowels) {
            field.setText("ப");
            field.setSelection(1);
            classic.vowelTyped(vowel, ic);
            signs.append(field.getText().toString().substring(1)).append(' ');
        }
        // All twelve keys, pulli included, turn into dependent signs after a consonant.
        assertEquals("ா ி ீ ு ூ ெ ே ை ொ ோ ௌ ் ", signs.toString());

        // In an empty field a pulli adds nothing, உ stays a full vowel, and a pulli after that
        // vowel adds nothing, leaving just உ.
        field.setText("");
        classic.vowelTyped("்", ic);
        classic.vowelTyped("உ", ic);
        classic.vowelTyped("்", ic);
        assertEquals("உ", field.getText().toString());
    }
}
