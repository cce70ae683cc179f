/*
 * Drives MainActivity, and the screens it opens, under Robolectric, checking which fragment shows,
 * which intent is started next and what is saved. The helpers idle the main looper after each
 * start and tap, so posted work such as fragment commits runs before the asserts. Each test builds
 * its own activity from an intent, so tests share no activity state.
 */
package com.ge.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ge.R;
import com.ge.keypad.support.SharedMethods;
import com.ge.keypad.theme.Color;
import com.ge.keypad.theme.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's pages, driven through MainActivity as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume; the extra idle lets work posted during them finish.
     */
    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The page is whichever fragment sits in frame_layout.
     */
    private static Fragment page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off Robolectric's queue, so each call sees a newer one.
     * Explicit intents give a class name, and implicit ones give "action data".
     */
    private static String nextStarted(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    /**
     * The resource id that the image's drawable was loaded from, as Robolectric records it.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchOpensWelcomeWithTabOneAndNoAdBar() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        assertTrue(page(activity) instanceof WelcomeFragment);
        assertEquals(app.getColor(R.color.themeBlue), ((TextView) activity.findViewById(R.id.tabOneLabel)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.darkGray), ((TextView) activity.findViewById(R.id.tabTwoLabel)).getCurrentTextColor());
        // A zero-height ad bar means no ad space is shown.
        assertEquals(0, activity.findViewById(R.id.adBar).getLayoutParams().height);
    }

    @Test
    public void tabsSwitchPageAndHighlight() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        int[] labels = {R.id.tabOneLabel, R.id.tabTwoLabel, R.id.tabThreeLabel, R.id.tabFourLabel};
        Class<?>[] pages = {WriterFragment.class, SettingsFragment.class, MoreFragment.class, WelcomeFragment.class};
        // Starting from Welcome, each pass clicks the parent view of the next tab's label: i = 0
        // clicks tab two and expects Writer, and i = 3 wraps to tab one and expects Welcome.
        for (int i = 0; i < 4; i++) {
            int tab = labels[(i + 1) % 4];
            ((View) activity.findViewById(tab).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], page(activity).getClass());
            assertEquals(app.getColor(R.color.themeBlue), ((TextView) activity.findViewById(tab)).getCurrentTextColor());
        }
        // the Writer page is a text box to write in
        ((View) activity.findViewById(R.id.tabTwoLabel).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity).getView() instanceof EditText);
    }

    @Test
    public void keyboardExtrasOpenSettingsOrThemeOnce() {
        // Started with the keyboard's settings extra, the app opens on the Settings page.
        MainActivity settings = start(new Intent(app, MainActivity.class).putExtra("open_settings_from_keyboard", true));
        assertTrue(page(settings) instanceof SettingsFragment);
        // Nothing else is started when settings open directly.
        assertNull(shadowOf(settings).getNextStartedActivity());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("open_theme_from_keyboard", true)).setup();
        MainActivity theme = controller.get();
        assertTrue(page(theme) instanceof WelcomeFragment);
        // The theme extra keeps Welcome as the page and starts ThemesActivity on top of it.
        assertEquals(ThemesActivity.class.getName(), nextStarted(theme));
        // A pause and resume must not start the theme list again, so the extra acts only once.
        controller.pause().resume();
        assertNull(shadowOf(theme).getNextStartedActivity());
    }

    @Test
    public void welcomeRowsOpenTheirPages() {
        MainActivity activity = start(new Intent(app, MainActivity.class));
        // Each Welcome row starts its own screen; while no Facebook app is installed, the share
        // row opens a web address.
        tap(activity, R.id.setupRow);
        assertEquals(ActivationActivity.class.getName(), nextStarted(activity));
        tap(activity, R.id.themeRow);
        assertEquals(ThemesActivity.class.getName(), nextStarted(activity));
        tap(activity, R.id.guideRow);
        assertEquals(GuideActivity.class.getName(), nextStarted(activity));
        tap(activity, R.id.shareRow);
        assertEquals("android.intent.action.VIEW https://www.facebook.com/examplepage", nextStarted(activity));

        // Once the Facebook app's package is installed, the share row switches from the web page
        // to an fb: URI.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        tap(activity, R.id.shareRow);
        assertEquals("android.intent.action.VIEW fb://page/000000000000000", nextStarted(activity));
    }

    @Test
    public void settingsRowsToggleAndSave() {
        MainActivity activity = start(new Intent(app, MainActivity.class).putExtra("open_settings_from_keyboard", true));
        ImageView sound = activity.findViewById(R.id.checkBoxSound);
        assertEquals(R.drawable.check_box, resId(sound));
        // Each tap flips the saved flag and the check box image together.
        tap(activity, R.id.sound);
        assertTrue(SharedMethods.getSoundOptions(app));
        assertEquals(R.drawable.checked_box, resId(sound));
        tap(activity, R.id.sound);
        assertFalse(SharedMethods.getSoundOptions(app));
        assertEquals(R.drawable.check_box, resId(sound));

        tap(activity, R.id.vibration);
        assertTrue(SharedMethods.getVibrateOptions(app));
        assertEquals(R.drawable.checked_box, resId((ImageView) activity.findViewById(R.id.checkBoxVib)));
        tap(activity, R.id.doubleSpace);
        assertTrue(SharedMethods.getDoubleSpaceDot(app));
        assertEquals(R.drawable.checked_box, resId((ImageView) activity.findViewById(R.id.checkBoxDoubleSpace)));

        // saved across a new start of the page
        MainActivity again = start(new Intent(app, MainActivity.class).putExtra("open_settings_from_keyboard", true));
        // A fresh activity reads the saved flags back.
        assertEquals(R.drawable.checked_box, resId((ImageView) again.findViewById(R.id.checkBoxVib)));
    }

    @Test
    public void sizeBarSavesAboveTwentyAndReshowsKeyboard() {
        MainActivity activity = start(new Intent(app, MainActivity.class).putExtra("open_settings_from_keyboard", true));
        SeekBar sizeBar = activity.findViewById(R.id.sizeBar);
        // 50 is SharedMethods' default when nothing has been saved.
        assertEquals(50, sizeBar.getProgress());
        sizeBar.setProgress(80);
        assertEquals(80, SharedMethods.getFontSizePct(app));
        // 15 is below the cut-off, so the stored 80 stays.
        sizeBar.setProgress(15);
        assertEquals(80, SharedMethods.getFontSizePct(app));

        // a drag ends with the keyboard hidden, then shown again 200 ms later
        long now = SystemClock.uptimeMillis();
        // A touch down and up on the bar's middle finish a drag.
        sizeBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sizeBar.getWidth() / 2f, 5, 0));
        sizeBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, sizeBar.getWidth() / 2f, 5, 0));
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Right after the drag the keyboard is hidden; idling 200 ms runs the delayed show.
        assertFalse(shadowOf(imm).isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void pickedThemeIsSavedAndShownInSettings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("open_settings_from_keyboard", true)).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView themeBox = activity.findViewById(R.id.themeBox);
        // Each Robolectric test starts with fresh preferences, so this is the default LIGHT theme,
        // whose box is filled with Color.light.
        assertEquals(Color.light.intValue, ((ColorDrawable) themeBox.getBackground()).getColor());
        tap(activity, R.id.theme);

        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = themes.findViewById(R.id.themeList);
        int blue = Theme.Type.BLUE.ordinal();
        // Item positions match Theme.Type ordinals because the list shows values() in order.
        list.performItemClick(list.getAdapter().getView(blue, null, list), blue, blue);
        assertEquals(Theme.Type.BLUE, Theme.current(app).type);
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        assertTrue(themes.isFinishing());

        // Pausing and resuming, as on return from the theme list, refreshes the box to blue.
        controller.pause().resume();
        assertEquals(Color.blue.intValue, ((ColorDrawable) themeBox.getBackground()).getColor());
        Theme.save(Theme.Type.IMAGE, app);
        // For IMAGE the box shows the wall image instead of a colour.
        controller.pause().resume();
        assertEquals(R.drawable.wall_image, resId(themeBox));
    }

    @Test
    public void moreRowsOpenTheirPages() {
        // Clicking the parent view of tab four's label opens the More page.
        MainActivity activity = start(new Intent(app, MainActivity.class));
        ((View) activity.findViewById(R.id.tabFourLabel).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, R.id.setup);
        assertEquals(ActivationActivity.class.getName(), nextStarted(activity));
        tap(activity, R.id.guide);
        assertEquals(GuideActivity.class.getName(), nextStarted(activity));
        tap(activity, R.id.notes);
        assertEquals("android.intent.action.VIEW market://details?id=com.glasseagle.tamilnotes", nextStarted(activity));
        tap(activity, R.id.phonetic);
        // Help pages come as HelpActivity, with a title and an asset file URL in the extras.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("Phonetic", help.getStringExtra("title"));
        assertEquals("file:///android_asset/html/phonetic.html", help.getStringExtra("fileName"));
        tap(activity, R.id.classic);
        // The classic row reuses HelpActivity with its own html file.
        assertEquals("file:///android_asset/html/classic.html", shadowOf(activity).getNextStartedActivity().getStringExtra("fileName"));
    }
}
