/*
 * Runs the keyboard service under Robolectric, bound to an EditText through its input connection,
 * and taps keypad keys found by view tag. start() creates the keypad, starts input on the field
 * and shows the view before each test. Suggestions are read from the keypad's first child, a
 * RecyclerView, after forcing measure and layout. Settings saved through SharedMethods and Theme
 * are applied on the next onStartInputView, which keysFollowTheSavedSettings calls again after
 * saving them.
 */
package com.ge.unique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ge.app.MainActivity;
import com.ge.keypad.support.SharedMethods;
import com.ge.keypad.theme.Color;
import com.ge.keypad.theme.Theme;
import com.ge.keypad.views.KeypadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The keyboard as Android binds it, typing into a real text field. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    /**
     * The same application the service runs in, so settings saved against it are the ones the
     * keypad reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private TamilKeyboardService service;
    private KeypadView keypad;
    private EditText field;

    @Before
    public void start() {
        // Robolectric creates the service and runs its lifecycle up to onCreate.
        service = Robolectric.setupService(TamilKeyboardService.class);
        keypad = (KeypadView) service.onCreateInputView();
        field = new EditText(app);
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        // Shows the input view; tests call this again after changing settings so they are applied.
        service.onStartInputView(info, false);
    }

    private void tap(String... keys) {
        for (String key : keys) {
            // A tag is either the key's text or a KeypadView constant; a missing tag gives null
            // and the click throws NullPointerException.
            keypad.findViewWithTag(key).performClick();
        }
    }

    private String text() {
        return field.getText().toString();
    }

    private List<View> suggestionViews() {
        // The RecyclerView only creates child views during layout, so the keypad is measured at
        // exactly 1000 wide with unbounded height, then laid out.
        keypad.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        keypad.layout(0, 0, 1000, keypad.getMeasuredHeight());
        // Assumes the suggestion bar is the keypad's first child.
        RecyclerView bar = (RecyclerView) keypad.getChildAt(0);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            views.add(bar.getChildAt(i));
        }
        return views;
    }

    private List<String> suggestions() {
        List<String> shown = new ArrayList<>();
        for (View view : suggestionViews()) {
            shown.add(((TextView) view).getText().toString());
        }
        return shown;
    }

    @Test
    public void classicVowelAfterConsonantBecomesItsSign() {
        // ஆ after க becomes its sign, the pulli joins ம, அ after a pulli stays a full vowel, and ஒ
        // after க்ஷ becomes a sign: காம்அக்ஷொ.
        tap("க", "ஆ", "ம", "்", "அ", "க்ஷ", "ஒ");
        assertEquals("காம்அக்ஷொ", text());
    }

    @Test
    public void phoneticLettersGoThroughTheSuggestionBar() {
        tap(KeypadView.MODE, "K", "A", "I");
        // Phonetic letters commit nothing until a suggestion is chosen, and choosing it clears the
        // bar.
        assertEquals("", text());
        assertEquals(Arrays.asList("கை"), suggestions());
        suggestionViews().get(0).performClick();
        assertEquals("கை", text());
        assertEquals(Arrays.asList(), suggestions());

        // a finished letter is inserted by itself; the next one stays pending
        tap("L", "A", "L");
        assertEquals("கைல", text());
        assertEquals(Arrays.asList("ல்", "ள்", "ழ்"), suggestions());
        // Picking the third candidate commits ழ் after the ல already inserted.
        suggestionViews().get(2).performClick();
        assertEquals("கைலழ்", text());
    }

    @Test
    public void spaceDotBackspacePunctuationAndEnter() {
        tap("க", KeypadView.SPACE, KeypadView.SPACE);
        assertEquals("க  ", text());
        // With the option on, two backspaces remove the two spaces, and three spaces then give a
        // period and two spaces.
        SharedMethods.setDoubleSpaceDot(true, app);
        tap(KeypadView.BACKSPACE, KeypadView.BACKSPACE, KeypadView.SPACE, KeypadView.SPACE, KeypadView.SPACE);
        assertEquals("க.  ", text());
        // Punctuation keys commit their own text and ENTER commits a newline.
        tap(",", ".", "?", KeypadView.ENTER);
        assertEquals("க.  ,.?\n", text());

        // phonetic: backspace drops the pending letter first, then deletes text
        tap(KeypadView.MODE, "M", "A", KeypadView.BACKSPACE);
        // Dropping A leaves M pending, shown as ம்; the next backspace empties the buffer, and
        // only the third deletes the committed newline.
        assertEquals(Arrays.asList("ம்"), suggestions());
        tap(KeypadView.BACKSPACE);
        assertEquals(Arrays.asList(), suggestions());
        tap(KeypadView.BACKSPACE);
        assertEquals("க.  ,.?", text());
        // Space in phonetic mode commits the pending letter, THA as த, before the space.
        tap("T", "H", "A", KeypadView.SPACE);
        assertEquals("க.  ,.?த ", text());
    }

    @Test
    public void modeKeySwitchesAndAppKeysOpenMainActivity() {
        // The classic layout has no K key; it only appears after switching mode.
        assertNull(keypad.findViewWithTag("K"));
        tap(KeypadView.MODE, "N");
        assertNotNull(keypad.findViewWithTag("K"));
        assertEquals(Arrays.asList("ண்", "ன்"), suggestions());
        // Leaving phonetic mode commits the first pending suggestion.
        tap(KeypadView.MODE);
        assertEquals("ண்", text());
        assertNotNull(keypad.findViewWithTag("க"));

        // A service has no task of its own, so MainActivity must start with
        // FLAG_ACTIVITY_NEW_TASK; an extra tells it which page to open.
        tap(KeypadView.SETTINGS);
        Intent settings = shadowOf(service).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("open_settings_from_keyboard", false));
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        tap(KeypadView.THEME);
        assertTrue(shadowOf(service).getNextStartedActivity().getBooleanExtra("open_theme_from_keyboard", false));
    }

    /**
     * Counts playSoundEffect calls instead of playing; it is installed as the audio service in
     * keysFollowTheSavedSettings.
     */
    static class Clicks extends AudioManager {
        int count;

        Clicks(Context context) {
            super(context);
        }

        @Override
        public void playSoundEffect(int effectType) {
            count++;
        }
    }

    @Test
    public void keysFollowTheSavedSettings() {
        TextView key = (TextView) keypad.findViewWithTag("க");
        float normalSize = key.getTextSize();
        Clicks clicks = new Clicks(app);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(Context.AUDIO_SERVICE, clicks);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        tap("க");
        // With default settings a tap neither clicks nor vibrates.
        assertEquals(0, clicks.count);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        SharedMethods.setSoundOptions(true, app);
        SharedMethods.setVibrateOptions(true, app);
        // The percentage is added on top of the normal size, so 100 gives twice the default text
        // size.
        SharedMethods.setFontSizePct(100, app);
        Theme.save(Theme.Type.DARK, app);
        // The key is looked up again after restarting input, since the keypad may rebuild its key
        // views.
        service.onStartInputView(new EditorInfo(), false);
        key = (TextView) keypad.findViewWithTag("க");
        assertEquals(2 * normalSize, key.getTextSize(), 0.01);
        // The dark theme pairs light key text with a dark keypad background.
        assertEquals(Color.light.intValue, key.getCurrentTextColor());
        assertEquals(Color.dark.intValue, ((ColorDrawable) keypad.getBackground()).getColor());
        tap("க");
        assertEquals(1, clicks.count);
        assertTrue(shadowOf(vibrator).getMilliseconds() > 0);

        // The IMAGE theme takes its background from the wall_image drawable rather than a color.
        Theme.save(Theme.Type.IMAGE, app);
        service.onStartInputView(new EditorInfo(), false);
        assertEquals(com.ge.R.drawable.wall_image, shadowOf(keypad.getBackground()).getCreatedFromResId());
    }
}
